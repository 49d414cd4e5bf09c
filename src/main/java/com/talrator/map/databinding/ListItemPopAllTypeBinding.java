/*
 * Ties the list_item_pop_all_type layout, a FrameLayout root holding one text view, to typed
 * fields. The inflate overloads inflate the layout, optionally attach it, and pass it to bind.
 * bind requires tvFunc to exist below the root, or it throws naming that id.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemPopAllTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvFunc;

  private ListItemPopAllTypeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvFunc) {
    this.rootView = rootView;
    this.tvFunc = tvFunc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopAllTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopAllTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated FrameLayout rather than parent; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_pop_all_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopAllTypeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tvFunc;
      // findChildViewById searches below rootView and returns null when no view carries this id.
      AppCompatTextView tvFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ListItemPopAllTypeBinding((FrameLayout) rootView, tvFunc);
    }
    // With one lookup, id can only be R.id.tvFunc when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
