/*
 * Binds the views of the fragment_sunriseandsunset layout to typed fields, so callers read them
 * without looking them up again. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up eight required child views by ID in a fixed order, then either builds the
 * binding or throws an exception naming the first ID it could not find. An instance holds only
 * final references set at construction, and its LinearLayout root is reached through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.teltavel.weather.widget.SunMoonArcProgressView;

public final class FragmentSunriseandsunsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fgSunriseAndsunset;

  @NonNull
  public final TextView fgWeatherLiveinfoTitle;

  @NonNull
  public final SunMoonArcProgressView moonArcProgress;

  @NonNull
  public final SunMoonArcProgressView sunArcProgress;

  @NonNull
  public final TextView tvMoonRise;

  @NonNull
  public final TextView tvMoonSet;

  @NonNull
  public final TextView tvSunRise;

  @NonNull
  public final TextView tvSunSet;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private FragmentSunriseandsunsetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fgSunriseAndsunset, @NonNull TextView fgWeatherLiveinfoTitle,
      @NonNull SunMoonArcProgressView moonArcProgress,
      @NonNull SunMoonArcProgressView sunArcProgress, @NonNull TextView tvMoonRise,
      @NonNull TextView tvMoonSet, @NonNull TextView tvSunRise, @NonNull TextView tvSunSet) {
    this.rootView = rootView;
    this.fgSunriseAndsunset = fgSunriseAndsunset;
    this.fgWeatherLiveinfoTitle = fgWeatherLiveinfoTitle;
    this.moonArcProgress = moonArcProgress;
    this.sunArcProgress = sunArcProgress;
    this.tvMoonRise = tvMoonRise;
    this.tvMoonSet = tvMoonSet;
    this.tvSunRise = tvSunRise;
    this.tvSunSet = tvSunSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSunriseandsunsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and attachToParent false, so the returned
    // root is detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSunriseandsunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; a given parent still supplies layout parameters for that root. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_sunriseandsunset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSunriseandsunsetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Example: if the layout lacks tvSunRise, the first six lookups succeed, id holds
    // R.id.tvSunRise when the break runs, and the exception names that resource.
    missingId: {
      id = R.id.fg_sunrise_andsunset;
      RelativeLayout fgSunriseAndsunset = ViewBindings.findChildViewById(rootView, id);
      if (fgSunriseAndsunset == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_title;
      TextView fgWeatherLiveinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoTitle == null) {
        break missingId;
      }

      id = R.id.moonArcProgress;
      SunMoonArcProgressView moonArcProgress = ViewBindings.findChildViewById(rootView, id);
      if (moonArcProgress == null) {
        break missingId;
      }

      id = R.id.sunArcProgress;
      SunMoonArcProgressView sunArcProgress = ViewBindings.findChildViewById(rootView, id);
      if (sunArcProgress == null) {
        break missingId;
      }

      id = R.id.tvMoonRise;
      TextView tvMoonRise = ViewBindings.findChildViewById(rootView, id);
      if (tvMoonRise == null) {
        break missingId;
      }

      id = R.id.tvMoonSet;
      TextView tvMoonSet = ViewBindings.findChildViewById(rootView, id);
      if (tvMoonSet == null) {
        break missingId;
      }

      id = R.id.tvSunRise;
      TextView tvSunRise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunRise == null) {
        break missingId;
      }

      id = R.id.tvSunSet;
      TextView tvSunSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSunSet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new FragmentSunriseandsunsetBinding((LinearLayout) rootView, fgSunriseAndsunset,
          fgWeatherLiveinfoTitle, moonArcProgress, sunArcProgress, tvMoonRise, tvMoonSet, tvSunRise,
          tvSunSet);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that view, in
    // the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
