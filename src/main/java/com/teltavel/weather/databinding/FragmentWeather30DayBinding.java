/*
 * Binds the 30-day tip layout: a LinearLayout root holding two TextViews, tvTips and tvIntoDetail.
 * inflate builds the view tree, and bind resolves both children in that order. bind returns a
 * binding only when both exist and otherwise throws with the name of the first missing one. The
 * fields are final and public, so callers read them directly after a single bind.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for fragment_weather_30_day, included in fragment_moreday_info: the 30-day tip and the detail link.
 */
public final class FragmentWeather30DayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvIntoDetail;

  private FragmentWeather30DayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull TextView tvIntoDetail) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.tvIntoDetail = tvIntoDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeather30DayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeather30DayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather_30_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeather30DayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTips is checked first, so when both are missing the message names tvTips, not
      // tvIntoDetail.
      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvIntoDetail;
      TextView tvIntoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoDetail == null) {
        break missingId;
      }

      // The root itself is not checked by id; it is only cast, which requires a LinearLayout.
      return new FragmentWeather30DayBinding((LinearLayout) rootView, tvTips, tvIntoDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so a binding is never partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
