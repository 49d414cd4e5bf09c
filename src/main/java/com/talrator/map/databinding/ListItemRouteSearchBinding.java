/*
 * Ties the list_item_route_search layout to a ConstraintLayout root, a plain separator View, two
 * image views and two text views. The inflate overloads inflate the layout and may attach it to a
 * parent before calling bind. bind checks the five children in declaration order and constructs
 * the binding only when all are present. Otherwise it throws a NullPointerException with the first
 * missing child's resource name.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemRouteSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvAddressDesc;

  @NonNull
  public final AppCompatTextView tvAddressName;

  private ListItemRouteSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvAddressDesc,
      @NonNull AppCompatTextView tvAddressName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivAdd = ivAdd;
    this.ivIcon = ivIcon;
    this.tvAddressDesc = tvAddressDesc;
    this.tvAddressName = tvAddressName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root takes no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the layout's own top view; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_route_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteSearchBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go bottomLine, ivAdd, ivIcon, tvAddressDesc, tvAddressName; the first null stops
      // the sequence.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAddressDesc;
      AppCompatTextView tvAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDesc == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      AppCompatTextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded. The cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ListItemRouteSearchBinding((ConstraintLayout) rootView, bottomLine, ivAdd, ivIcon,
          tvAddressDesc, tvAddressName);
    }
    // For example, if the first four children exist but tvAddressName does not, id equals
    // R.id.tvAddressName here, and getResourceName yields its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
