/*
 * Wraps R.layout.tab_item_main, a tab view with an icon and a label. inflate creates the layout
 * and passes its root to bind. bind resolves ivIcon and then tvTab, and returns a binding only
 * when both are found; otherwise it throws a NullPointerException naming the missing ID.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

/**
 * Binds R.layout.tab_item_main, the custom view of a main tab: its icon and label.
 */
public final class TabItemMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTab;

  private TabItemMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvTab) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the tab root; parent only contributes
    // LayoutParams, and attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.tab_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names exactly the absent view; tvTab is not
    // checked if ivIcon is missing.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTab;
      AppCompatTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The tab root must be a LinearLayoutCompat or the cast throws ClassCastException.
      return new TabItemMainBinding((LinearLayoutCompat) rootView, ivIcon, tvTab);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
