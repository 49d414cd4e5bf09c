/*
 * Binds the fragment_calendar1 layout. inflate creates the view tree under a ConstraintLayout
 * root, and bind collects eight required views below it, one RelativeLayout and seven TextViews,
 * into public final fields. Lookups run in a fixed order and stop at the first failure, which is
 * reported by resource name in a NullPointerException. The constructor is private, so instances
 * come only from bind, and every field is non-null once an object exists.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentCalendar1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarBottomtxt;

  @NonNull
  public final RelativeLayout fgWeatherLiveinfo;

  @NonNull
  public final TextView fgWeatherLiveinfoTitle;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvCalendarJi;

  @NonNull
  public final TextView tvCalendarLunar;

  @NonNull
  public final TextView tvCalendarYear;

  @NonNull
  public final TextView tvCalendarYi;

  /**
   * Stores references only and checks nothing, so the non-null guarantee rests on bind having
   * tested each argument first.
   */
  private FragmentCalendar1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarBottomtxt, @NonNull RelativeLayout fgWeatherLiveinfo,
      @NonNull TextView fgWeatherLiveinfoTitle, @NonNull TextView tvCalendarDate,
      @NonNull TextView tvCalendarJi, @NonNull TextView tvCalendarLunar,
      @NonNull TextView tvCalendarYear, @NonNull TextView tvCalendarYi) {
    this.rootView = rootView;
    this.calendarBottomtxt = calendarBottomtxt;
    this.fgWeatherLiveinfo = fgWeatherLiveinfo;
    this.fgWeatherLiveinfoTitle = fgWeatherLiveinfoTitle;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCalendarJi = tvCalendarJi;
    this.tvCalendarLunar = tvCalendarLunar;
    this.tvCalendarYear = tvCalendarYear;
    this.tvCalendarYi = tvCalendarYi;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendar1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds getRoot()
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar1, parent, false);
    // Attaching happens here rather than in the inflater so bind always receives the layout root.
    // With attach true, the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendar1Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing.
      // calendar_bottomtxt is checked first and tvCalendarYi last, so fixing one missing view may
      // expose the next.
      id = R.id.calendar_bottomtxt;
      TextView calendarBottomtxt = ViewBindings.findChildViewById(rootView, id);
      if (calendarBottomtxt == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo;
      // If the view under this id is not a RelativeLayout, the implicit cast on assignment throws
      // a ClassCastException instead of the missing-view error.
      RelativeLayout fgWeatherLiveinfo = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfo == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_title;
      TextView fgWeatherLiveinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoTitle == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvCalendarJi;
      TextView tvCalendarJi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarJi == null) {
        break missingId;
      }

      id = R.id.tvCalendarLunar;
      TextView tvCalendarLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarLunar == null) {
        break missingId;
      }

      id = R.id.tvCalendarYear;
      TextView tvCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYear == null) {
        break missingId;
      }

      id = R.id.tvCalendarYi;
      TextView tvCalendarYi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYi == null) {
        break missingId;
      }

      return new FragmentCalendar1Binding((ConstraintLayout) rootView, calendarBottomtxt,
          fgWeatherLiveinfo, fgWeatherLiveinfoTitle, tvCalendarDate, tvCalendarJi, tvCalendarLunar,
          tvCalendarYear, tvCalendarYi);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName gives a
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
