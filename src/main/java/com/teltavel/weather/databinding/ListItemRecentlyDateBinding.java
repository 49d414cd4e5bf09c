/*
 * Binds list_item_recently_date: a LinearLayout root containing a LinearLayout llBg and the
 * TextViews tvDayLabel and tvDate. inflate builds the tree and calls bind, which resolves all
 * three once and stores them in final fields. A missing child makes bind throw instead.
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
 * Binding for list_item_recently_date: one date chip: the day label and the date.
 */
public final class ListItemRecentlyDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvDayLabel;

  @NonNull
  public final TextView tvDate;

  private ListItemRecentlyDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg, @NonNull TextView tvDayLabel, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvDayLabel = tvDayLabel;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecentlyDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecentlyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. Attaching is handled by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_recently_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecentlyDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run llBg, tvDayLabel, then tvDate, and each sets id first. A break
      // therefore leaves id naming the first view not found, for example R.id.tvDayLabel when only
      // that one is absent.
      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tvDayLabel;
      TextView tvDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ListItemRecentlyDateBinding((LinearLayout) rootView, llBg, tvDayLabel, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
