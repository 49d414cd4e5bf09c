/*
 * Gives typed access to the views of the activity_more_weather_info layout. Both inflate overloads
 * end in bind, which finds the title bar, the trend frame and the list by id. It builds the
 * binding only when all three exist, and otherwise throws a NullPointerException with the name of
 * the first missing id.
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
 * Binding for activity_more_weather_info: the title bar, the 15-day trend and the 15-day list.
 */
public final class ActivityMoreWeatherInfoBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout frame15Day;

  @NonNull
  public final RecyclerView rv15DayList;

  /**
   * Private: bind creates instances only after each view is found.
   */
  private ActivityMoreWeatherInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull FrameLayout frame15Day, @NonNull RecyclerView rv15DayList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.frame15Day = frame15Day;
    this.rv15DayList = rv15DayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreWeatherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreWeatherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for that container, while attaching is left to
    // the check below; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_more_weather_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreWeatherInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the view that is missing.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.frame15Day;
      FrameLayout frame15Day = ViewBindings.findChildViewById(rootView, id);
      if (frame15Day == null) {
        break missingId;
      }

      id = R.id.rv15DayList;
      RecyclerView rv15DayList = ViewBindings.findChildViewById(rootView, id);
      if (rv15DayList == null) {
        break missingId;
      }

      return new ActivityMoreWeatherInfoBinding((LinearLayout) rootView, titleBar, frame15Day, rv15DayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
