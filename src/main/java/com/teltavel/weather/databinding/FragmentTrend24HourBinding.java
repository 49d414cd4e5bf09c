/*
 * Inflates or wraps the hourly trend layout, whose LinearLayout root must contain a RecyclerView
 * with id rvWeather, and keeps both for callers. inflate resolves layout parameters against the
 * optional parent, attaches only on request, then defers to bind for the lookup and the check.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for fragment_trend_24_hour: the hourly list.
 */
public final class FragmentTrend24HourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWeather;

  private FragmentTrend24HourBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWeather) {
    this.rootView = rootView;
    this.rvWeather = rvWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrend24HourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrend24HourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the root is added by hand below, which only
    // works with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trend_24_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrend24HourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvWeather;
      RecyclerView rvWeather = ViewBindings.findChildViewById(rootView, id);
      if (rvWeather == null) {
        break missingId;
      }

      // Reached only when rvWeather was found; the cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentTrend24HourBinding((LinearLayout) rootView, rvWeather);
    }
    // With a single lookup, id here can only be R.id.rvWeather.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
