/*
 * Gives typed access to the item_home_life_cold layout: its LinearLayout root and one TextView.
 * Both inflate overloads finish in bind, which finds tvLifeCold once and stores it, or throws
 * naming the missing id.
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
 * Binding for item_home_life_cold (its root is the include lifeColdItem).
 */
public final class ItemHomeLifeColdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeCold;

  private ItemHomeLifeColdBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeCold) {
    this.rootView = rootView;
    this.tvLifeCold = tvLifeCold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLifeColdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLifeColdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can give the root that parent's layout params.
    // Attaching happens next through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_life_cold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLifeColdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the return, so control falls to the throw with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.tvLifeCold;
      TextView tvLifeCold = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeCold == null) {
        break missingId;
      }

      return new ItemHomeLifeColdBinding((LinearLayout) rootView, tvLifeCold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
