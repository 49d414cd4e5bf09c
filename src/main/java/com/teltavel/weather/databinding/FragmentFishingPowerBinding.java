/*
 * Gives typed access to the fragment_fishing_power layout, whose one required view is a line
 * chart. bind finds it by id and builds the binding, or throws a NullPointerException naming the
 * id when the chart is not there.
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
 * Binding for fragment_fishing_power: the 24-hour pressure chart.
 */
public final class FragmentFishingPowerBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart powerChart;

  private FragmentFishingPowerBinding(@NonNull LinearLayout rootView, @NonNull LineChart powerChart) {
    this.rootView = rootView;
    this.powerChart = powerChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishingPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishingPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached afterwards
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fishing_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishingPowerBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup, so reaching the throw means the chart id was not found.
    missingId: {
      id = R.id.powerChart;
      LineChart powerChart = ViewBindings.findChildViewById(rootView, id);
      if (powerChart == null) {
        break missingId;
      }

      return new FragmentFishingPowerBinding((LinearLayout) rootView, powerChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
