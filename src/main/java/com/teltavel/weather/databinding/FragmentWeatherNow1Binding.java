/*
 * Binds the fragment_weather_now1 layout, a ConstraintLayout root holding one ImageView and five
 * TextViews. Both inflate overloads create the tree and call bind. bind fetches the six views by
 * ID in order and constructs the binding only when all are present. Otherwise it throws, naming
 * the first missing ID by its resource name.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentWeatherNow1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fgWeatherNowHumidity;

  @NonNull
  public final ImageView fgWeatherNowIcon;

  @NonNull
  public final TextView fgWeatherNowStatus;

  @NonNull
  public final TextView fgWeatherNowTemprature;

  @NonNull
  public final TextView fgWeatherNowTime;

  @NonNull
  public final TextView fgWeatherNowWind;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private FragmentWeatherNow1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fgWeatherNowHumidity, @NonNull ImageView fgWeatherNowIcon,
      @NonNull TextView fgWeatherNowStatus, @NonNull TextView fgWeatherNowTemprature,
      @NonNull TextView fgWeatherNowTime, @NonNull TextView fgWeatherNowWind) {
    this.rootView = rootView;
    this.fgWeatherNowHumidity = fgWeatherNowHumidity;
    this.fgWeatherNowIcon = fgWeatherNowIcon;
    this.fgWeatherNowStatus = fgWeatherNowStatus;
    this.fgWeatherNowTemprature = fgWeatherNowTemprature;
    this.fgWeatherNowTime = fgWeatherNowTime;
    this.fgWeatherNowWind = fgWeatherNowWind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherNow1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherNow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so the layout's own root comes back. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_weather_now1, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherNow1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If the icon and the wind view are both absent, the message names fg_weather_now_icon,
    // because it is checked second.
    missingId: {
      id = R.id.fg_weather_now_humidity;
      TextView fgWeatherNowHumidity = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowHumidity == null) {
        break missingId;
      }

      id = R.id.fg_weather_now_icon;
      // A view with this ID that is not an ImageView fails at this assignment with
      // ClassCastException rather than reaching the break.
      ImageView fgWeatherNowIcon = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowIcon == null) {
        break missingId;
      }

      id = R.id.fg_weather_now_status;
      TextView fgWeatherNowStatus = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowStatus == null) {
        break missingId;
      }

      id = R.id.fg_weather_now_temprature;
      TextView fgWeatherNowTemprature = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowTemprature == null) {
        break missingId;
      }

      id = R.id.fg_weather_now_time;
      TextView fgWeatherNowTime = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowTime == null) {
        break missingId;
      }

      id = R.id.fg_weather_now_wind;
      TextView fgWeatherNowWind = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherNowWind == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all six lookups succeed.
      return new FragmentWeatherNow1Binding((ConstraintLayout) rootView, fgWeatherNowHumidity,
          fgWeatherNowIcon, fgWeatherNowStatus, fgWeatherNowTemprature, fgWeatherNowTime,
          fgWeatherNowWind);
    }
    // Reached only through a break, with id holding the first missing view's ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
