/*
 * Binds the fragment_weather_15info layout to four typed views: an llMore LinearLayout, a
 * RecyclerView, and a title RelativeLayout with its TextView. It uses the same rvWeather,
 * trend_title and tv_trend_title IDs as the 24-hour trend binding, and adds ll_more, which is
 * checked first. bind resolves the views in order and throws naming the first one that is missing.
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

public final class FragmentWeather15infoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout like the root, but findChildViewById searches only below rootView, so this is
   * never the root view itself.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView rvWeather;

  @NonNull
  public final RelativeLayout trendTitle;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * Private so that every instance comes from bind with all four references checked.
   */
  private FragmentWeather15infoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMore, @NonNull RecyclerView rvWeather,
      @NonNull RelativeLayout trendTitle, @NonNull TextView tvTrendTitle) {
    this.rootView = rootView;
    this.llMore = llMore;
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
  public static FragmentWeather15infoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeather15infoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the manual addView runs only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weather_15info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeather15infoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Example: a layout that has rvWeather but no ll_more stops at the first check and reports
    // ll_more, without looking at the remaining IDs.
    missingId: {
      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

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

      return new FragmentWeather15infoBinding((LinearLayout) rootView, llMore, rvWeather,
          trendTitle, tvTrendTitle);
    }
    // The message is built from the id left by the break, so it names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
