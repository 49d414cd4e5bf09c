/*
 * Gives typed access to the views of the activity_temp_30_day layout. Both inflate overloads end
 * in bind, which looks up the title bar, the calendar list and the trend frame by id. It returns
 * the binding when all three are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrator.common.widget.TitleBar;
import com.teltavel.weather.R;

/**
 * Binding for activity_temp_30_day: the title bar, the 30-day calendar and the temperature trend.
 */
public final class ActivityTemp30DayBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to LinearLayout, so another root type ends in a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final FrameLayout frameTrendForecast;

  /**
   * Only bind calls this, once every view has been found non-null.
   */
  private ActivityTemp30DayBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView rvCalendar, @NonNull FrameLayout frameTrendForecast) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvCalendar = rvCalendar;
    this.frameTrendForecast = frameTrendForecast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemp30DayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemp30DayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added to it below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_temp_30_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemp30DayBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report exactly which view was
    // missing.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.frameTrendForecast;
      FrameLayout frameTrendForecast = ViewBindings.findChildViewById(rootView, id);
      if (frameTrendForecast == null) {
        break missingId;
      }

      return new ActivityTemp30DayBinding((LinearLayout) rootView, titleBar, rvCalendar, frameTrendForecast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
