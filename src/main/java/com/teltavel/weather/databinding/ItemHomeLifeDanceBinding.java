/*
 * Holds the item_home_life_dance layout's LinearLayout root and its tvLifeDance TextView, found
 * once by bind so callers read a field instead of searching. The inflate overloads inflate the
 * layout and then bind it, while bind alone serves a root inflated elsewhere.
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
 * Binding for item_home_life_dance (its root is the include lifeDanceItem).
 */
public final class ItemHomeLifeDanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeDance;

  private ItemHomeLifeDanceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeDance) {
    this.rootView = rootView;
    this.tvLifeDance = tvLifeDance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLifeDanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout params from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLifeDanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_life_dance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLifeDanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLifeDance;
      TextView tvLifeDance = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeDance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemHomeLifeDanceBinding((LinearLayout) rootView, tvLifeDance);
    }
    // Resources.getResourceName yields a name of the form package:id/tvLifeDance, so the exception
    // message carries a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
