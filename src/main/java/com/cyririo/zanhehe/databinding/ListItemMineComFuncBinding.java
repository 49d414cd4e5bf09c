/*
 * Wraps R.layout.list_item_mine_com_func, a row whose FrameLayout root holds llContent with an
 * icon and a label. Both inflate overloads end in bind, which looks up ivIcon, llContent and
 * tvName in that order. A binding is made only when all three exist; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

/**
 * Binds R.layout.list_item_mine_com_func, one row of the Mine function list: icon and label in the clickable llContent.
 */
public final class ListItemMineComFuncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView tvName;

  private ListItemMineComFuncBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayoutCompat llContent,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMineComFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMineComFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for its LayoutParams but not attached by the inflater, so
    // bind sees the row root; attachment, when asked for, is a plain addView after that.
    View root = inflater.inflate(R.layout.list_item_mine_com_func, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMineComFuncBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that failed, so with llContent absent the error names
    // llContent and tvName is skipped.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ListItemMineComFuncBinding((FrameLayout) rootView, ivIcon, llContent, tvName);
    }
    // getResourceName gives the readable name of the missing ID for the exception message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
