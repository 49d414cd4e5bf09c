/*
 * Binds the fragment_weather_liveinfo layout, whose ConstraintLayout root holds a RelativeLayout,
 * two LinearLayouts and five TextViews. Both inflate overloads inflate the layout and then call
 * bind. bind looks up the eight views by ID in field order, stops at the first one absent, and
 * otherwise passes them with the root to the private constructor. All fields are final and set
 * once, so each binding stays tied to the single view tree it was built from.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentWeatherLiveinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fgWeatherLiveinfo;

  @NonNull
  public final TextView fgWeatherLiveinfoAir;

  @NonNull
  public final LinearLayout fgWeatherLiveinfoGroup;

  /**
   * This is the LinearLayout container. The humidity text is a separate TextView with its own ID,
   * bound below as fgWeatherLiveinfoHumidityText.
   */
  @NonNull
  public final LinearLayout fgWeatherLiveinfoHumidity;

  @NonNull
  public final TextView fgWeatherLiveinfoHumidityText;

  @NonNull
  public final TextView fgWeatherLiveinfoTitle;

  @NonNull
  public final TextView fgWeatherLiveinfoUv;

  @NonNull
  public final TextView fgWeatherLiveinfoWind;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private FragmentWeatherLiveinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fgWeatherLiveinfo, @NonNull TextView fgWeatherLiveinfoAir,
      @NonNull LinearLayout fgWeatherLiveinfoGroup,
      @NonNull LinearLayout fgWeatherLiveinfoHumidity,
      @NonNull TextView fgWeatherLiveinfoHumidityText, @NonNull TextView fgWeatherLiveinfoTitle,
      @NonNull TextView fgWeatherLiveinfoUv, @NonNull TextView fgWeatherLiveinfoWind) {
    this.rootView = rootView;
    this.fgWeatherLiveinfo = fgWeatherLiveinfo;
    this.fgWeatherLiveinfoAir = fgWeatherLiveinfoAir;
    this.fgWeatherLiveinfoGroup = fgWeatherLiveinfoGroup;
    this.fgWeatherLiveinfoHumidity = fgWeatherLiveinfoHumidity;
    this.fgWeatherLiveinfoHumidityText = fgWeatherLiveinfoHumidityText;
    this.fgWeatherLiveinfoTitle = fgWeatherLiveinfoTitle;
    this.fgWeatherLiveinfoUv = fgWeatherLiveinfoUv;
    this.fgWeatherLiveinfoWind = fgWeatherLiveinfoWind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherLiveinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherLiveinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so it returns the layout's root, not the
    // parent. Attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_weather_liveinfo, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherLiveinfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If both the group and the wind view are absent, the message names fg_weather_liveinfo_group,
    // since it is checked earlier.
    missingId: {
      // These IDs use underscores, and each field takes the same words in camel case. Renaming an
      // ID in the layout therefore means changing this R.id reference as well.
      id = R.id.fg_weather_liveinfo;
      // The generic lookup casts to the declared type at assignment. A view of the wrong class
      // here throws ClassCastException instead of breaking out.
      RelativeLayout fgWeatherLiveinfo = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfo == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_air;
      TextView fgWeatherLiveinfoAir = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoAir == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_group;
      LinearLayout fgWeatherLiveinfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoGroup == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_humidity;
      LinearLayout fgWeatherLiveinfoHumidity = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoHumidity == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_humidity_text;
      TextView fgWeatherLiveinfoHumidityText = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoHumidityText == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_title;
      TextView fgWeatherLiveinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoTitle == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_uv;
      TextView fgWeatherLiveinfoUv = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoUv == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_wind;
      TextView fgWeatherLiveinfoWind = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoWind == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout. Another root type throws ClassCastException only
      // after all eight lookups have passed.
      return new FragmentWeatherLiveinfoBinding((ConstraintLayout) rootView, fgWeatherLiveinfo,
          fgWeatherLiveinfoAir, fgWeatherLiveinfoGroup, fgWeatherLiveinfoHumidity,
          fgWeatherLiveinfoHumidityText, fgWeatherLiveinfoTitle, fgWeatherLiveinfoUv,
          fgWeatherLiveinfoWind);
    }
    // getResourceName gives the package:type/entry name of the first missing ID, which makes the
    // failure point to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
