/*
 * Typed holder for the common address manager layout, exposing its address list and title bar.
 * inflate builds the tree and passes the root to bind, which checks that both children exist
 * before constructing the holder.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.TitleBarView;
import com.talrator.map.R;

public final class ActivityComAddressManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvComAddress;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityComAddressManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvComAddress, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.rvComAddress = rvComAddress;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComAddressManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComAddressManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_com_address_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComAddressManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // rvComAddress is looked up before titleBar; a missing view breaks out with id left at that
    // view's ID, so if only titleBar is absent the message names titleBar.
    missingId: {
      id = R.id.rvComAddress;
      RecyclerView rvComAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvComAddress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityComAddressManagerBinding((ConstraintLayout) rootView, rvComAddress,
          titleBar);
    }
    // The readable resource name replaces the raw integer ID in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
