/*
 * Binds the fragment_cloud_level layout, whose only required view is a line chart below a
 * LinearLayoutCompat root. bind checks that view with one lookup and, if it is absent, throws a
 * NullPointerException naming cloudLevelChart.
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

public final class FragmentCloudLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LineChart cloudLevelChart;

  private FragmentCloudLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LineChart cloudLevelChart) {
    this.rootView = rootView;
    this.cloudLevelChart = cloudLevelChart;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_level, parent, false);
    // attachToParent true requires a non-null parent. The root is added after inflating so bind
    // receives the root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudLevelBinding bind(@NonNull View rootView) {
    int id = R.id.cloudLevelChart;
    LineChart cloudLevelChart = ViewBindings.findChildViewById(rootView, id);
    if (cloudLevelChart == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens only after the chart is found, so a wrong root type shows up as a
    // ClassCastException.
    return new FragmentCloudLevelBinding((LinearLayoutCompat) rootView, cloudLevelChart);
  }
}
