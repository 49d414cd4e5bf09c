/*
 * Holds the eight views of the home calendar screen, found once under a NestedScrollView root, as
 * final fields so callers can read them without further lookups. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and hands the root to bind. bind
 * is the only path to the private constructor and fails fast if any required child is absent.
 * After that nothing is reassigned, and getRoot returns the same root that bind cast.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.haibin.calendarview.CalendarView;
import com.teltavel.weather.R;

/**
 * Binding for fragment_home_calendar: the month calendar, the almanac frame and the history-today list.
 */
public final class FragmentHomeCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvYearMonth;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout frameHuangLi;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private FragmentHomeCalendarBinding(@NonNull NestedScrollView rootView, @NonNull View topView, @NonNull TextView tvYearMonth, @NonNull ImageView ivToday, @NonNull CalendarView calendarView, @NonNull FrameLayout frameHuangLi, @NonNull TextView tvMore, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.topView = topView;
    this.tvYearMonth = tvYearMonth;
    this.ivToday = ivToday;
    this.calendarView = calendarView;
    this.frameHuangLi = frameHuangLi;
    this.tvMore = tvMore;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters are resolved against
    // it; attaching is done by the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first child not found; if
    // ivToday and rvHistory were both absent, only ivToday is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvYearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.ivToday;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.frameHuangLi;
      FrameLayout frameHuangLi = ViewBindings.findChildViewById(rootView, id);
      if (frameHuangLi == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; another root type throws
      // ClassCastException here.
      return new FragmentHomeCalendarBinding((NestedScrollView) rootView, topView, tvYearMonth, ivToday, calendarView, frameHuangLi, tvMore, rvHistory);
    }
    // The numeric id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
