/*
 * Gives typed access to the fragment_fishing_wind layout, which holds one required line chart.
 * bind looks it up by id and returns the binding, or throws a NullPointerException with the id's
 * name when it is missing.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.LineChart;
import com.teltavel.weather.R;

/**
 * Binding for fragment_fishing_wind: the 24-hour wind-speed chart.
 */
public final class FragmentFishingWindBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart windChart;

  private FragmentFishingWindBinding(@NonNull LinearLayout rootView, @NonNull LineChart windChart) {
    this.rootView = rootView;
    this.windChart = windChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishingWindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishingWindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params for it; attaching follows only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_fishing_wind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishingWindBinding bind(@NonNull View rootView) {
    int id;
    // A break here can only mean the one chart was not found, and id already names it for the
    // message.
    missingId: {
      id = R.id.windChart;
      LineChart windChart = ViewBindings.findChildViewById(rootView, id);
      if (windChart == null) {
        break missingId;
      }

      return new FragmentFishingWindBinding((LinearLayout) rootView, windChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
