/*
 * Binds one day row of the 15-day list: a LinearLayout root with a time label, a weather icon and
 * status, and minimum and maximum temperature texts around a RoundCornerProgressBar, plus a
 * temperature text. bind looks up the seven children in that order and stops at the first one
 * missing, throwing with its resource name. Otherwise it builds the binding through the private
 * constructor. Both inflate overloads funnel into bind, so every instance has all seven fields
 * non-null.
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
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.teltavel.weather.R;

/**
 * Binding for item_15_day_list: one day row of the 15-day list.
 */
public final class Item15DayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView imgWeatherIcon;

  @NonNull
  public final TextView tvWeatherStatus;

  @NonNull
  public final TextView tempMin;

  /**
   * Comes from the roundcornerprogressbar library, not the platform; the layout must use that
   * class for this id.
   */
  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final TextView tempMax;

  @NonNull
  public final TextView tvWeatherTemperature;

  private Item15DayListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull ImageView imgWeatherIcon, @NonNull TextView tvWeatherStatus, @NonNull TextView tempMin, @NonNull RoundCornerProgressBar progressBar, @NonNull TextView tempMax, @NonNull TextView tvWeatherTemperature) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.imgWeatherIcon = imgWeatherIcon;
    this.tvWeatherStatus = tvWeatherStatus;
    this.tempMin = tempMin;
    this.progressBar = progressBar;
    this.tempMax = tempMax;
    this.tvWeatherTemperature = tvWeatherTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item15DayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item15DayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_15_day_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item15DayListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This id is snake case while the field is imgWeatherIcon; renaming the id in the layout
      // changes the R.id name this line uses.
      id = R.id.img_weather_icon;
      ImageView imgWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tvWeatherStatus;
      TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      id = R.id.tempMin;
      TextView tempMin = ViewBindings.findChildViewById(rootView, id);
      if (tempMin == null) {
        break missingId;
      }

      // findChildViewById is generic, so the found view is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException instead of the
      // missing-view message.
      id = R.id.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tempMax;
      TextView tempMax = ViewBindings.findChildViewById(rootView, id);
      if (tempMax == null) {
        break missingId;
      }

      id = R.id.tvWeatherTemperature;
      TextView tvWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperature == null) {
        break missingId;
      }

      // Seven views plus the cast root go to the constructor in field order.
      return new Item15DayListBinding((LinearLayout) rootView, tvTime, imgWeatherIcon, tvWeatherStatus, tempMin, progressBar, tempMax, tvWeatherTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the full resource name, for example the one for tempMax when that is the
    // first absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
