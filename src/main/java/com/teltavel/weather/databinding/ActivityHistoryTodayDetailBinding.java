/*
 * Gives typed access to the views of the activity_history_today_detail layout. Both inflate
 * overloads end in bind, which finds the title bar, the date text and the list by id. It returns a
 * binding only when all three exist, else it throws naming the first id it could not find.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrator.common.widget.TitleBar;
import com.teltavel.weather.R;

/**
 * Binding for activity_history_today_detail: the title bar, today's date and the list of events.
 */
public final class ActivityHistoryTodayDetailBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to LinearLayout and fails with a ClassCastException for
   * any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Reached only through bind, so every field is non-null.
   */
  private ActivityHistoryTodayDetailBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvDate, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTodayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTodayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching waits for the check below;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_history_today_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTodayDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the lookup that returned null, which the error message then
    // reports.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityHistoryTodayDetailBinding((LinearLayout) rootView, titleBar, tvDate, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
