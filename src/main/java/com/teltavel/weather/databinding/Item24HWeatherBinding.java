/*
 * Binds one hourly card: under a LinearLayout root it finds the time text, weather image, status
 * text and temperature text, each by a fixed id. The lookups run in that order in bind, and the
 * first null jumps past the constructor call to a shared throw, so no binding exists with a
 * missing view. inflate is a thin layer that builds the view tree, attaches it on request and
 * delegates to bind.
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
 * Binding for item_24_h_weather: one hour card.
 */
public final class Item24HWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvWeatherStatus;

  @NonNull
  public final TextView tvTemp;

  /**
   * Only bind calls this, passing views already checked non-null.
   */
  private Item24HWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull ImageView ivWeather, @NonNull TextView tvWeatherStatus, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.ivWeather = ivWeather;
    this.tvWeatherStatus = tvWeatherStatus;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item24HWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item24HWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the card root; with attachToParent true the root is
    // then added to the parent, which must not be null.
    View root = inflater.inflate(R.layout.item_24_h_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item24HWeatherBinding bind(@NonNull View rootView) {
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

      id = R.id.tvWeatherStatus;
      TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // All four children were found; the root must be a LinearLayout for this cast to succeed.
      return new Item24HWeatherBinding((LinearLayout) rootView, tvTime, ivWeather, tvWeatherStatus, tvTemp);
    }
    // Example: a card layout without tvWeatherStatus stops at that check, so the message names
    // tvWeatherStatus and tvTemp is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
