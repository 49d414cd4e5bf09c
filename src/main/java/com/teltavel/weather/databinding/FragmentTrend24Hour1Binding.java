/*
 * Binds the fragment_trend_24_hour1 layout to three typed view fields: a RecyclerView, and a title
 * RelativeLayout with its TextView. inflate creates the layout and passes its root to bind, which
 * looks up each view by ID and throws naming the first one it cannot find; getRoot returns the
 * LinearLayout root.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentTrend24Hour1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWeather;

  @NonNull
  public final RelativeLayout trendTitle;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * Private so the only way to get an instance is through bind, which checks all three views
   * first.
   */
  private FragmentTrend24Hour1Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWeather, @NonNull RelativeLayout trendTitle,
      @NonNull TextView tvTrendTitle) {
    this.rootView = rootView;
    this.rvWeather = rvWeather;
    this.trendTitle = trendTitle;
    this.tvTrendTitle = tvTrendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrend24Hour1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrend24Hour1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; attaching is
    // then done by hand, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trend_24_hour1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrend24Hour1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run in the order rvWeather, trend_title, tv_trend_title, and only the first missing
    // one is reported, so a layout lacking both of the last two throws for trend_title.
    missingId: {
      id = R.id.rvWeather;
      RecyclerView rvWeather = ViewBindings.findChildViewById(rootView, id);
      if (rvWeather == null) {
        break missingId;
      }

      id = R.id.trend_title;
      RelativeLayout trendTitle = ViewBindings.findChildViewById(rootView, id);
      if (trendTitle == null) {
        break missingId;
      }

      id = R.id.tv_trend_title;
      TextView tvTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTitle == null) {
        break missingId;
      }

      return new FragmentTrend24Hour1Binding((LinearLayout) rootView, rvWeather, trendTitle,
          tvTrendTitle);
    }
    // Builds the message from the id left by the failed lookup, so the named resource is the one
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
