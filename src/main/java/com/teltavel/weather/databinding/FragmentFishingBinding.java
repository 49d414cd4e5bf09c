/*
 * Binds the fragment_fishing layout: a ConstraintLayout root with a divider, an icon, a
 * RecyclerView and four TextViews, all required. inflate produces the tree and passes it to bind,
 * which checks each id in turn. bind either returns a fully populated object or throws a
 * NullPointerException naming the first absent view. Fields are final and set once in the private
 * constructor.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentFishingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with this id passes; only its presence matters.
   */
  @NonNull
  public final View fishingDivider;

  @NonNull
  public final ImageView ivFishingIcon;

  /**
   * This class sets neither an adapter nor a layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFishingDesc;

  @NonNull
  public final TextView tvFishingState;

  @NonNull
  public final TextView tvFishingTitle;

  private FragmentFishingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fishingDivider, @NonNull ImageView ivFishingIcon,
      @NonNull RecyclerView layoutRc, @NonNull TextView tvDetail, @NonNull TextView tvFishingDesc,
      @NonNull TextView tvFishingState, @NonNull TextView tvFishingTitle) {
    this.rootView = rootView;
    this.fishingDivider = fishingDivider;
    this.ivFishingIcon = ivFishingIcon;
    this.layoutRc = layoutRc;
    this.tvDetail = tvDetail;
    this.tvFishingDesc = tvFishingDesc;
    this.tvFishingState = tvFishingState;
    this.tvFishingTitle = tvFishingTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while keeping the root as the
    // view returned for bind.
    View root = inflater.inflate(R.layout.fragment_fishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all seven ids below it; the lookup order decides
   * which missing id is reported first.
   */
  @NonNull
  public static FragmentFishingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fishingDivider;
      View fishingDivider = ViewBindings.findChildViewById(rootView, id);
      if (fishingDivider == null) {
        break missingId;
      }

      id = R.id.iv_fishing_icon;
      ImageView ivFishingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFishingIcon == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvFishingDesc;
      TextView tvFishingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFishingDesc == null) {
        break missingId;
      }

      id = R.id.tvFishingState;
      TextView tvFishingState = ViewBindings.findChildViewById(rootView, id);
      if (tvFishingState == null) {
        break missingId;
      }

      id = R.id.tv_fishing_title;
      TextView tvFishingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFishingTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. Casting rootView is the final check and
      // fails with a ClassCastException for any other root type.
      return new FragmentFishingBinding((ConstraintLayout) rootView, fishingDivider, ivFishingIcon,
          layoutRc, tvDetail, tvFishingDesc, tvFishingState, tvFishingTitle);
    }
    // id holds whatever the failed step set, so the message names that view, such as
    // package:id/tvFishingDesc if it is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
