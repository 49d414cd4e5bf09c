/*
 * Binds the 15-day trend layout: its LinearLayout root and the RecyclerView rv15DayTrend inside
 * it, held as final fields. Callers either inflate a new copy, optionally attaching it to a
 * parent, or pass an already inflated view to bind. Both ways end in the same single lookup, which
 * throws if the list is absent.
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
 * Binding for fragment_weather_15_day_trend: the 15-day list the trend lines are drawn over.
 */
public final class FragmentWeather15DayTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv15DayTrend;

  private FragmentWeather15DayTrendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv15DayTrend) {
    this.rootView = rootView;
    this.rv15DayTrend = rv15DayTrend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeather15DayTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeather15DayTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_weather_15_day_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeather15DayTrendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv15DayTrend;
      RecyclerView rv15DayTrend = ViewBindings.findChildViewById(rootView, id);
      if (rv15DayTrend == null) {
        break missingId;
      }

      return new FragmentWeather15DayTrendBinding((LinearLayout) rootView, rv15DayTrend);
    }
    // Reached only on a failed lookup; the message carries the resource name of rv15DayTrend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
