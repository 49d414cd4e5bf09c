/*
 * Binds list_item_24_hour_feature, a LinearLayout root with eleven children: an inner
 * LinearLayout, an ImageView, a plain View and eight TextViews. inflate builds the tree and passes
 * it to bind, which resolves every child by id once and stores each in a final field, so per-item
 * code reads fields instead of searching. A single absent child makes bind throw instead of
 * returning a partial binding.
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
 * Binding for list_item_24_hour_feature: one hour column of the detailed 24-hour list.
 */
public final class ListItem24HourFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeatherState;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLevel;

  @NonNull
  public final TextView tvHum;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvAir;

  /**
   * Eight parameters are TextViews, so swapping two of them in the call from bind would still
   * compile but wire text to the wrong view. Keep this order and the call's order aligned.
   */
  private ListItem24HourFeatureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent, @NonNull TextView tvTime, @NonNull TextView tvWeatherState, @NonNull ImageView ivIcon, @NonNull View spaceView, @NonNull TextView tvTemp, @NonNull TextView tvWind, @NonNull TextView tvWindLevel, @NonNull TextView tvHum, @NonNull TextView tvPress, @NonNull TextView tvAir) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvTime = tvTime;
    this.tvWeatherState = tvWeatherState;
    this.ivIcon = ivIcon;
    this.spaceView = spaceView;
    this.tvTemp = tvTemp;
    this.tvWind = tvWind;
    this.tvWindLevel = tvWindLevel;
    this.tvHum = tvHum;
    this.tvPress = tvPress;
    this.tvAir = tvAir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItem24HourFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItem24HourFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params, and the attach flag given to the inflater is always
    // false here. The root is added by addView below when asked, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_24_hour_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItem24HourFeatureBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, from llContent down to tvAir. The first one that returns
    // null breaks out with id set to that view's id, and later ones are never tried. With tvTime
    // and tvAir both absent, the exception names only tvTime, so fixing a layout may reveal a
    // further missing id on the next run.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeatherState;
      TextView tvWeatherState = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherState == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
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

      id = R.id.tvHum;
      TextView tvHum = ViewBindings.findChildViewById(rootView, id);
      if (tvHum == null) {
        break missingId;
      }

      id = R.id.tvPress;
      TextView tvPress = ViewBindings.findChildViewById(rootView, id);
      if (tvPress == null) {
        break missingId;
      }

      id = R.id.tvAir;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ListItem24HourFeatureBinding((LinearLayout) rootView, llContent, tvTime, tvWeatherState, ivIcon, spaceView, tvTemp, tvWind, tvWindLevel, tvHum, tvPress, tvAir);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
