/*
 * Wraps the view tree of the fragment_radiation_level layout, rooted in a LinearLayoutCompat, and
 * exposes its single LineChart as a final field. The inflate overloads inflate the layout and pass
 * the root to bind, which resolves the chart or throws.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.teltavel.weather.R;

public final class FragmentRadiationLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LineChart radiationLevelChart;

  private FragmentRadiationLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LineChart radiationLevelChart) {
    this.rootView = rootView;
    this.radiationLevelChart = radiationLevelChart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadiationLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadiationLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_radiation_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadiationLevelBinding bind(@NonNull View rootView) {
    // With only one view to find, a direct throw stands in place of a labeled block, and the
    // message names R.id.radiationLevelChart by its resource name.
    int id = R.id.radiationLevelChart;
    LineChart radiationLevelChart = ViewBindings.findChildViewById(rootView, id);
    if (radiationLevelChart == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the layout's top element to be a LinearLayoutCompat.
    return new FragmentRadiationLevelBinding((LinearLayoutCompat) rootView, radiationLevelChart);
  }
}
