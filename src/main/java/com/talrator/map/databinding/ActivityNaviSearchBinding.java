/*
 * Typed holder for the navi search layout, whose root is itself the only exposed view, a
 * FrameLayout. inflate creates the tree, and bind wraps it without looking up any child.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrator.map.R;

public final class ActivityNaviSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityNaviSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNaviSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNaviSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_navi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNaviSearchBinding bind(@NonNull View rootView) {
    // With no children to resolve, bind only checks that the root is present and throws with the
    // parameter name otherwise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and frameLayout end up as the same object, so getRoot and frameLayout are
    // interchangeable; a root that is not a FrameLayout throws ClassCastException here.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ActivityNaviSearchBinding((FrameLayout) rootView, frameLayout);
  }
}
