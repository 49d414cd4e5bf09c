/*
 * Gives typed access to the views of the activity_fishing_detail layout. Both inflate overloads
 * end in bind, which looks up the title bar and the four frames by id and builds the binding only
 * when all five are found. Otherwise it throws a NullPointerException naming the first missing id.
 * getRoot returns the layout's top LinearLayout.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrator.common.widget.TitleBar;
import com.teltavel.weather.R;

/**
 * Binding for activity_fishing_detail: the title bar, the fishing index and its humidity, pressure and wind charts.
 */
public final class ActivityFishingDetailBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so a layout with another root type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout frameInfo;

  @NonNull
  public final FrameLayout frameHum;

  @NonNull
  public final FrameLayout framePower;

  @NonNull
  public final FrameLayout frameWind;

  /**
   * Private: instances come only from bind, after every view has been checked non-null.
   */
  private ActivityFishingDetailBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull FrameLayout frameInfo, @NonNull FrameLayout frameHum, @NonNull FrameLayout framePower, @NonNull FrameLayout frameWind) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.frameInfo = frameInfo;
    this.frameHum = frameHum;
    this.framePower = framePower;
    this.frameWind = frameWind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFishingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of that container's type, while false
    // keeps the root unattached. Attaching happens below only on request, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_fishing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFishingDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found; the first missing view in this order is the one reported.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.frameInfo;
      FrameLayout frameInfo = ViewBindings.findChildViewById(rootView, id);
      if (frameInfo == null) {
        break missingId;
      }

      id = R.id.frameHum;
      FrameLayout frameHum = ViewBindings.findChildViewById(rootView, id);
      if (frameHum == null) {
        break missingId;
      }

      id = R.id.framePower;
      FrameLayout framePower = ViewBindings.findChildViewById(rootView, id);
      if (framePower == null) {
        break missingId;
      }

      id = R.id.frameWind;
      FrameLayout frameWind = ViewBindings.findChildViewById(rootView, id);
      if (frameWind == null) {
        break missingId;
      }

      return new ActivityFishingDetailBinding((LinearLayout) rootView, titleBar, frameInfo, frameHum, framePower, frameWind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
