/*
 * Gives typed access to the fragment_fishing_hum layout, which has one required view, the line
 * chart. bind finds it by id and returns the binding, or throws a NullPointerException naming the
 * id when it is absent.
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
 * Binding for fragment_fishing_hum: the 24-hour humidity chart.
 */
public final class FragmentFishingHumBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart humChart;

  private FragmentFishingHumBinding(@NonNull LinearLayout rootView, @NonNull LineChart humChart) {
    this.rootView = rootView;
    this.humChart = humChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishingHumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishingHumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root fitting layout params; adding it to parent is
    // done only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fishing_hum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishingHumBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean the chart is missing.
    missingId: {
      id = R.id.humChart;
      LineChart humChart = ViewBindings.findChildViewById(rootView, id);
      if (humChart == null) {
        break missingId;
      }

      return new FragmentFishingHumBinding((LinearLayout) rootView, humChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
