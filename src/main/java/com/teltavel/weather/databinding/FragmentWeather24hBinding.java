/*
 * Binds the fragment_weather_24h layout, which has a LinearLayoutCompat root, to four typed views:
 * a HourlyForecastView, the HorizontalScrollView named hourlyScroll, and two AppCompatTextViews.
 * inflate creates the layout and hands its root to bind, which finds the four views by ID in order
 * and either builds the binding or throws naming the first missing one.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.teltavel.weather.widget.HourlyForecastView;

public final class FragmentWeather24hBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so the cast in bind throws ClassCastException if the layout root
   * is another kind of view, even when all four children are found.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HourlyForecastView hourlyForecastView;

  /**
   * Held separately from hourlyForecastView; each is found by its own ID, and bind does not check
   * how the two are nested.
   */
  @NonNull
  public final HorizontalScrollView hourlyScroll;

  @NonNull
  public final AppCompatTextView tvSunTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentWeather24hBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HourlyForecastView hourlyForecastView, @NonNull HorizontalScrollView hourlyScroll,
      @NonNull AppCompatTextView tvSunTime, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.hourlyForecastView = hourlyForecastView;
    this.hourlyScroll = hourlyScroll;
    this.tvSunTime = tvSunTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeather24hBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeather24hBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's result as the layout root that bind expects; attaching is done
    // afterwards with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather_24h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeather24hBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Example: if tvSunTime is missing, hourlyForecastView and hourlyScroll are found, the break
    // leaves id at R.id.tvSunTime, and the exception reports that ID.
    missingId: {
      id = R.id.hourlyForecastView;
      HourlyForecastView hourlyForecastView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyForecastView == null) {
        break missingId;
      }

      id = R.id.hourlyScroll;
      HorizontalScrollView hourlyScroll = ViewBindings.findChildViewById(rootView, id);
      if (hourlyScroll == null) {
        break missingId;
      }

      id = R.id.tvSunTime;
      AppCompatTextView tvSunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWeather24hBinding((LinearLayoutCompat) rootView, hourlyForecastView,
          hourlyScroll, tvSunTime, tvTitle);
    }
    // getResourceName turns the failed id back into its resource name; every missing view raises
    // the same exception type, a NullPointerException, with only the named ID differing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
