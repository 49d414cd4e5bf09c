/*
 * Binds one day cell of the 30-day calendar: a LinearLayout root that contains another
 * LinearLayout, llBg, plus a date text and an icon. bind resolves the three children in that order
 * and throws with the name of the first missing one. inflate builds the cell and then calls bind.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for item_calendar_30_day: one day cell of the 30-day calendar.
 */
public final class ItemCalendar30DayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, distinct from rootView even though both are LinearLayouts; styling one
   * does not affect the other.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivIcon;

  private ItemCalendar30DayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg, @NonNull TextView tvDate, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvDate = tvDate;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendar30DayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendar30DayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, and then the root gets no layout parameters from a parent.
    View root = inflater.inflate(R.layout.item_calendar_30_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendar30DayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a cell missing both llBg and ivIcon reports llBg.
      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCalendar30DayBinding((LinearLayout) rootView, llBg, tvDate, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
