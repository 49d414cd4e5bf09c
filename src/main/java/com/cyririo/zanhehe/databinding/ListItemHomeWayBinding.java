/*
 * Binds R.layout.list_item_home_way, a LinearLayoutCompat root holding one image child. inflate
 * creates it, and bind looks up that child, throwing NullPointerException with the id's resource
 * name if it is absent.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

public final class ListItemHomeWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  private ListItemHomeWayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. parent, if any, only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.list_item_home_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeWayBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block. The id is used directly both for the search
    // and in the error message.
    AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
    if (ivIcon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat. The cast is reached only after ivIcon has been found.
    return new ListItemHomeWayBinding((LinearLayoutCompat) rootView, ivIcon);
  }
}
