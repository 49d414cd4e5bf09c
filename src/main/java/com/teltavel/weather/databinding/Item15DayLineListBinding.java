/*
 * Binds one column of the 15-day trend list: a LinearLayout root with nine required children. bind
 * reads them top to bottom as time, date, first status and icon, spaceView, second icon and
 * status, and the two wind texts. Each lookup is followed by a null check that leaves a labeled
 * block, and the code after the block turns the last tried id into an exception message. Only when
 * all nine are present does bind call the private constructor, whose fields stay fixed afterward.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for item_15_day_line_list: one day column of the 15-day trend; spaceView is where the trend lines go.
 */
public final class Item15DayLineListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeatherStatus1;

  @NonNull
  public final ImageView imgWeatherIcon1;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout places under this
   * id.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final ImageView imgWeatherIcon2;

  @NonNull
  public final TextView tvWeatherStatus2;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLevel;

  /**
   * Argument order must match the order in which bind passes the found views; swapping two
   * parameters of the same type would still compile but bind the wrong views.
   */
  private Item15DayLineListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvDate, @NonNull TextView tvWeatherStatus1, @NonNull ImageView imgWeatherIcon1, @NonNull View spaceView, @NonNull ImageView imgWeatherIcon2, @NonNull TextView tvWeatherStatus2, @NonNull TextView tvWind, @NonNull TextView tvWindLevel) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvDate = tvDate;
    this.tvWeatherStatus1 = tvWeatherStatus1;
    this.imgWeatherIcon1 = imgWeatherIcon1;
    this.spaceView = spaceView;
    this.imgWeatherIcon2 = imgWeatherIcon2;
    this.tvWeatherStatus2 = tvWeatherStatus2;
    this.tvWind = tvWind;
    this.tvWindLevel = tvWindLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item15DayLineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item15DayLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root, which bind
    // expects.
    View root = inflater.inflate(R.layout.item_15_day_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item15DayLineListBinding bind(@NonNull View rootView) {
    int id;
    // The reported id is the first absent one in this sequence: if tvDate and tvWindLevel are both
    // missing, tvDate is reported and tvWindLevel is never looked up.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Ids ending in _1 bind the fields ending in 1, and the _2 ids further down bind the fields
      // ending in 2; mixing them would put the two statuses and icons in each other's place.
      id = R.id.tv_weather_status_1;
      TextView tvWeatherStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus1 == null) {
        break missingId;
      }

      id = R.id.img_weather_icon_1;
      ImageView imgWeatherIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWeatherIcon1 == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.img_weather_icon_2;
      ImageView imgWeatherIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWeatherIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_weather_status_2;
      TextView tvWeatherStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus2 == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tvWindLevel;
      TextView tvWindLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWindLevel == null) {
        break missingId;
      }

      return new Item15DayLineListBinding((LinearLayout) rootView, tvTime, tvDate, tvWeatherStatus1, imgWeatherIcon1, spaceView, imgWeatherIcon2, tvWeatherStatus2, tvWind, tvWindLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
