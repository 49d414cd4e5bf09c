/*
 * Ties the tab_item_navi_style layout, a FrameLayout holding an image view and a text view, to
 * typed fields. The inflate overloads inflate the layout, optionally attach it, and hand it to
 * bind. bind resolves ivStyle and then tvStyle, and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first id that is absent.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class TabItemNaviStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivStyle;

  @NonNull
  public final AppCompatTextView tvStyle;

  private TabItemNaviStyleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivStyle, @NonNull AppCompatTextView tvStyle) {
    this.rootView = rootView;
    this.ivStyle = ivStyle;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemNaviStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemNaviStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own FrameLayout; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_item_navi_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemNaviStyleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // ivStyle is checked first, so if both children are absent, only ivStyle is named.
      id = R.id.ivStyle;
      AppCompatImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      AppCompatTextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new TabItemNaviStyleBinding((FrameLayout) rootView, ivStyle, tvStyle);
    }
    // For example, if ivStyle exists but tvStyle does not, id is R.id.tvStyle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
