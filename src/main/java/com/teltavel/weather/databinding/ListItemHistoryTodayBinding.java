/*
 * Typed access to the list_item_history_today layout: a LinearLayout root holding tvDate and
 * tvContent. Both inflate overloads end in bind, which resolves the two TextViews once, in that
 * order. It then either builds the binding or throws a NullPointerException carrying the first
 * missing view's resource name.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for list_item_history_today: one event, its date and title.
 */
public final class ListItemHistoryTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvContent;

  private ListItemHistoryTodayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the inflated root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_history_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryTodayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Updating id before every lookup is what lets the code after the block report exactly which
      // view failed.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; any other type throws
      // ClassCastException.
      return new ListItemHistoryTodayBinding((LinearLayout) rootView, tvDate, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
