/*
 * Binds view_life_services: a LinearLayout root holding the LinearLayout layoutContent and the
 * RecyclerView layoutRc. inflate creates the tree and delegates to bind, which resolves both
 * children once and stores them in final fields. A missing child makes bind throw.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for view_life_services: the tinted panel and its grid.
 */
public final class ViewLifeServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Stored as RecyclerView rather than View, so its adapter and layout manager can be set without
   * a cast.
   */
  @NonNull
  public final RecyclerView layoutRc;

  private ViewLifeServicesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull RecyclerView layoutRc) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutRc = layoutRc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLifeServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLifeServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. addView below attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_life_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLifeServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout_content is checked before layout_rc, so if both are absent the message names
      // layout_content. The resource ids use underscores while the fields are camel case.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      return new ViewLifeServicesBinding((LinearLayout) rootView, layoutContent, layoutRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
