/*
 * Binds the view_two_day_weather layout, whose root is a ConstraintLayout, to one ImageView and
 * four TextViews. The two inflate overloads only differ in whether a parent is given; both inflate
 * detached, optionally add the view to the parent, and delegate to bind. bind resolves the five
 * IDs in a fixed order: tv_air_mass, tvData, tv_temperature_range, tv_time, tvWeatherStatus. It
 * stops at the first one that is missing and throws a NullPointerException naming it.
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

/**
 * Instances come only from bind, so every public field is a non-null child of rootView.
 */
public final class ViewTwoDayWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tvAirMass;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeatherStatus;

  private ViewTwoDayWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tvAirMass,
      @NonNull TextView tvData, @NonNull TextView tvTemperatureRange, @NonNull TextView tvTime,
      @NonNull TextView tvWeatherStatus) {
    this.rootView = rootView;
    this.tvAirMass = tvAirMass;
    this.tvData = tvData;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvTime = tvTime;
    this.tvWeatherStatus = tvWeatherStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoDayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoDayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params; addView below does the attaching
    // when it is requested.
    View root = inflater.inflate(R.layout.view_two_day_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoDayWeatherBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after any break it holds the ID of the view that
    // failed, not the last one tried.
    missingId: {
      id = R.id.tv_air_mass;
      // The view under tv_air_mass is typed as ImageView, so a TextView there would fail the
      // generic assignment with ClassCastException.
      ImageView tvAirMass = ViewBindings.findChildViewById(rootView, id);
      if (tvAirMass == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeatherStatus;
      TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a ConstraintLayout root.
      return new ViewTwoDayWeatherBinding((ConstraintLayout) rootView, tvAirMass, tvData,
          tvTemperatureRange, tvTime, tvWeatherStatus);
    }
    // The resource name, for example of the form package:id/tv_time, makes the failing view
    // identifiable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
