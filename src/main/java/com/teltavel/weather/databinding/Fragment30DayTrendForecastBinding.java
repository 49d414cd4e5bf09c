/*
 * Binds the fragment_30_day_trend_forecast layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which finds one line chart and four text views below that root and
 * keeps them, so callers need no id lookups of their own. The constructor is private, so bind is
 * the only way to get an instance, and it throws at the first required view it cannot find.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.teltavel.weather.R;

public final class Fragment30DayTrendForecastBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the layout's root class so callers
   * get a LinearLayoutCompat without casting.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LineChart tempChart;

  @NonNull
  public final AppCompatTextView tvRainDays;

  @NonNull
  public final AppCompatTextView tvTempRange;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTo30Detail;

  private Fragment30DayTrendForecastBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LineChart tempChart, @NonNull AppCompatTextView tvRainDays,
      @NonNull AppCompatTextView tvTempRange, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTo30Detail) {
    this.rootView = rootView;
    this.tempChart = tempChart;
    this.tvRainDays = tvRainDays;
    this.tvTempRange = tvTempRange;
    this.tvTips = tvTips;
    this.tvTo30Detail = tvTo30Detail;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment30DayTrendForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved into layout params, and
    // nothing is attached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment30DayTrendForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it can supply the root's layout params while
    // attaching stays under this method's own flag. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_30_day_trend_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment30DayTrendForecastBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tempChart;
      LineChart tempChart = ViewBindings.findChildViewById(rootView, id);
      if (tempChart == null) {
        break missingId;
      }

      id = R.id.tvRainDays;
      AppCompatTextView tvRainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRainDays == null) {
        break missingId;
      }

      id = R.id.tvTempRange;
      AppCompatTextView tvTempRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTempRange == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTo30Detail;
      AppCompatTextView tvTo30Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvTo30Detail == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a
      // LinearLayoutCompat therefore fails with a ClassCastException rather than a missing-view
      // error.
      return new Fragment30DayTrendForecastBinding((LinearLayoutCompat) rootView, tempChart,
          tvRainDays, tvTempRange, tvTips, tvTo30Detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
