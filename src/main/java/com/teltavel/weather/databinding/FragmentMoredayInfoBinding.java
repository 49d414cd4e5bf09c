/*
 * Wraps the view tree of the fragment_moreday_info layout, which has a LinearLayout root. It
 * exposes a title container, its title text and a nested FragmentWeather30DayBinding for an
 * included section. The inflate overloads inflate the layout and forward the root to bind, which
 * finds each ID in order. bind then wraps the included view in its own binding, so the 30-day
 * section's views are reached through that child binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentMoredayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fgWeatherLiveinfo;

  @NonNull
  public final TextView fgWeatherLiveinfoTitle;

  /**
   * Built in bind by passing the view found at R.id.includeWeather30Day to
   * FragmentWeather30DayBinding.bind.
   */
  @NonNull
  public final FragmentWeather30DayBinding includeWeather30Day;

  private FragmentMoredayInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fgWeatherLiveinfo, @NonNull TextView fgWeatherLiveinfoTitle,
      @NonNull FragmentWeather30DayBinding includeWeather30Day) {
    this.rootView = rootView;
    this.fgWeatherLiveinfo = fgWeatherLiveinfo;
    this.fgWeatherLiveinfoTitle = fgWeatherLiveinfoTitle;
    this.includeWeather30Day = includeWeather30Day;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoredayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoredayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_moreday_info, parent, false);
    // attachToParent true requires a non-null parent, since inflate was told not to attach and
    // addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoredayInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fg_weather_liveinfo;
      RelativeLayout fgWeatherLiveinfo = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfo == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_title;
      TextView fgWeatherLiveinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoTitle == null) {
        break missingId;
      }

      id = R.id.includeWeather30Day;
      View includeWeather30Day = ViewBindings.findChildViewById(rootView, id);
      if (includeWeather30Day == null) {
        break missingId;
      }
      // Any exception from FragmentWeather30DayBinding.bind leaves this method directly instead of
      // through the break below, so its message comes from that class.
      FragmentWeather30DayBinding binding_includeWeather30Day = FragmentWeather30DayBinding.bind(includeWeather30Day);

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentMoredayInfoBinding((LinearLayout) rootView, fgWeatherLiveinfo,
          fgWeatherLiveinfoTitle, binding_includeWeather30Day);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
