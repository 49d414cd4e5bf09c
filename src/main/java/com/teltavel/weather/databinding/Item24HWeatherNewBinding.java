/*
 * Binds one hour column that carries a TempCurveView: under a LinearLayout root it finds a time
 * label, a weather image, the curve view and a wind label. bind resolves them in that order,
 * throws with the resource name of the first that is missing, and otherwise passes them to the
 * private constructor. Both inflate overloads create the tree and defer to bind.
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
import com.teltavel.weather.widget.TempCurveView;

/**
 * Binding for item_24_h_weather_new: one hour column with its slice of the temperature curve.
 */
public final class Item24HWeatherNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivWeather;

  /**
   * Typed as the app's own TempCurveView, so the view under id tempView must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TempCurveView tempView;

  @NonNull
  public final TextView tvWind;

  private Item24HWeatherNewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull ImageView ivWeather, @NonNull TempCurveView tempView, @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.ivWeather = ivWeather;
    this.tempView = tempView;
    this.tvWind = tvWind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item24HWeatherNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item24HWeatherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent when one is given, but the view is added only by the
    // addView below.
    View root = inflater.inflate(R.layout.item_24_h_weather_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item24HWeatherNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      // Checked third: if tvTime and ivWeather exist but this view does not, the exception names
      // tempView and tvWind is not searched.
      id = R.id.tempView;
      TempCurveView tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      return new Item24HWeatherNewBinding((LinearLayout) rootView, tvTime, ivWeather, tempView, tvWind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
