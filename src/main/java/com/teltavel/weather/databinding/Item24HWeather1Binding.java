/*
 * Binds one hour column of a 24-hour strip: a LinearLayout root with a time label, an icon, a
 * placeholder view and a temperature label. bind checks them in that order, reports only the first
 * one absent and casts the root to LinearLayout. The inflate overloads build the tree first and
 * then hand the root to bind.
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
 * Binding for item_24_h_weather1: one hour column; spaceView is where the temperature line goes.
 */
public final class Item24HWeather1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as View, so the layout may use any view class under spaceView without breaking this
   * lookup.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvTemp;

  private Item24HWeather1Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull ImageView ivIcon, @NonNull View spaceView, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.ivIcon = ivIcon;
    this.spaceView = spaceView;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item24HWeather1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item24HWeather1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root because attaching is left to the addView call;
    // attachToParent true with a null parent cannot be honored.
    View root = inflater.inflate(R.layout.item_24_h_weather1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item24HWeather1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // If ivIcon is found but spaceView is not, id now holds R.id.spaceView and the break skips
      // the tvTemp lookup.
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

      return new Item24HWeather1Binding((LinearLayout) rootView, tvTime, ivIcon, spaceView, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
