/*
 * Gives typed access to the views of the activity_huang_li layout. Both inflate overloads end in
 * bind, which finds the title bar, the two arrow images, the date text and the almanac frame by
 * id. Only when all five are present does it build the binding; the first one absent stops the
 * lookups, and its id is named in a NullPointerException.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrator.common.widget.TitleBar;
import com.teltavel.weather.R;

/**
 * Binding for activity_huang_li: the title bar, the day with its arrows and the almanac of the day.
 */
public final class ActivityHuangLiBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one or a
   * ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final FrameLayout frameHuangLi;

  /**
   * Private so the only way in is bind, where each argument has already been checked non-null.
   */
  private ActivityHuangLiBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ImageView ivLeft, @NonNull TextView tvDate, @NonNull ImageView ivRight, @NonNull FrameLayout frameHuangLi) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivLeft = ivLeft;
    this.tvDate = tvDate;
    this.ivRight = ivRight;
    this.frameHuangLi = frameHuangLi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuangLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuangLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build fitting layout params; the root is added to it afterwards
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_huang_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuangLiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break out of this block leaves id at the missing
    // view.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.frameHuangLi;
      FrameLayout frameHuangLi = ViewBindings.findChildViewById(rootView, id);
      if (frameHuangLi == null) {
        break missingId;
      }

      return new ActivityHuangLiBinding((LinearLayout) rootView, titleBar, ivLeft, tvDate, ivRight, frameHuangLi);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
