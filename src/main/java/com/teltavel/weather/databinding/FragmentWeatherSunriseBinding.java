/*
 * Gives typed references to the views of the fragment_weather_sunrise layout, among them the
 * SunlightProgressView and the sunrise and sunset icons. inflate builds the layout and passes its
 * root to bind. bind finds thirteen required children by ID before it calls the private
 * constructor, and throws a NullPointerException naming the first ID it cannot find. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.teltavel.weather.widget.SunlightProgressView;

public final class FragmentWeatherSunriseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arcView;

  @NonNull
  public final AppCompatImageView ivSun;

  /**
   * A custom widget type. The layout must declare this class, or a subclass, for R.id.sunProgress,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SunlightProgressView sunProgress;

  @NonNull
  public final ImageView sunriseIcon;

  @NonNull
  public final ImageView sunsetIcon;

  /**
   * Typed as plain View, so any view class under R.id.titleDivider satisfies bind; it only has to
   * exist.
   */
  @NonNull
  public final View titleDivider;

  /**
   * Bound from the snake_case ID R.id.tv_1. tv_1 and tv_3 each have a matching _time view, but
   * tv_2 does not.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv1Time;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv3Time;

  @NonNull
  public final TextView tvDayLabel;

  @NonNull
  public final TextView tvSun;

  /**
   * Private, so only bind can build an instance, once every child is found. Seven of the arguments
   * are TextViews, so swapping two of them would compile without error.
   */
  private FragmentWeatherSunriseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arcView, @NonNull AppCompatImageView ivSun,
      @NonNull SunlightProgressView sunProgress, @NonNull ImageView sunriseIcon,
      @NonNull ImageView sunsetIcon, @NonNull View titleDivider, @NonNull TextView tv1,
      @NonNull TextView tv1Time, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv3Time, @NonNull TextView tvDayLabel, @NonNull TextView tvSun) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.ivSun = ivSun;
    this.sunProgress = sunProgress;
    this.sunriseIcon = sunriseIcon;
    this.sunsetIcon = sunsetIcon;
    this.titleDivider = titleDivider;
    this.tv1 = tv1;
    this.tv1Time = tv1Time;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv3Time = tv3Time;
    this.tvDayLabel = tvDayLabel;
    this.tvSun = tvSun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherSunriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherSunriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so LayoutInflater can build layout params. Attaching is done
    // separately so that bind receives the layout's own root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather_sunrise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherSunriseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming the missing view,
    // which skips the return.
    missingId: {
      id = R.id.arcView;
      AppCompatImageView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.ivSun;
      AppCompatImageView ivSun = ViewBindings.findChildViewById(rootView, id);
      if (ivSun == null) {
        break missingId;
      }

      id = R.id.sunProgress;
      SunlightProgressView sunProgress = ViewBindings.findChildViewById(rootView, id);
      if (sunProgress == null) {
        break missingId;
      }

      id = R.id.sunriseIcon;
      ImageView sunriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunriseIcon == null) {
        break missingId;
      }

      id = R.id.sunsetIcon;
      ImageView sunsetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunsetIcon == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_1_time;
      TextView tv1Time = ViewBindings.findChildViewById(rootView, id);
      if (tv1Time == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_3_time;
      TextView tv3Time = ViewBindings.findChildViewById(rootView, id);
      if (tv3Time == null) {
        break missingId;
      }

      id = R.id.tvDayLabel;
      TextView tvDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLabel == null) {
        break missingId;
      }

      // The ID tv_sun maps to the field tvSun. That field is separate from the image ivSun, which
      // is looked up from R.id.ivSun.
      id = R.id.tv_sun;
      TextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast of the root can still throw
      // ClassCastException here.
      return new FragmentWeatherSunriseBinding((ConstraintLayout) rootView, arcView, ivSun,
          sunProgress, sunriseIcon, sunsetIcon, titleDivider, tv1, tv1Time, tv2, tv3, tv3Time,
          tvDayLabel, tvSun);
    }
    // The name comes back in full resource form; for example, a missing progress view ends in
    // :id/sunProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
