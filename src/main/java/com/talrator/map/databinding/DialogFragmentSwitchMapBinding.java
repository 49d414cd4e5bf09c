/*
 * Binds the six child views of the dialog_fragment_switch_map layout, a CNativeAdView plus image
 * views and LinearLayoutCompat containers, under a ConstraintLayout root. Static inflate creates
 * the view tree, and bind resolves the six ids in a fixed order, returning a complete binding or
 * throwing on the first absent view.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.CNativeAdView;
import com.talrator.map.R;

public final class DialogFragmentSwitchMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CNativeAdView cNativeAdView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * ivHotMap and ivNormalMap have the same type, so a swapped id in the layout would bind silently
   * to the wrong field.
   */
  @NonNull
  public final AppCompatImageView ivHotMap;

  @NonNull
  public final AppCompatImageView ivNormalMap;

  @NonNull
  public final LinearLayoutCompat llHotMap;

  @NonNull
  public final LinearLayoutCompat llNormalMap;

  /**
   * bind is the single creator, so all six fields are non-null whenever an instance exists.
   */
  private DialogFragmentSwitchMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CNativeAdView cNativeAdView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHotMap, @NonNull AppCompatImageView ivNormalMap,
      @NonNull LinearLayoutCompat llHotMap, @NonNull LinearLayoutCompat llNormalMap) {
    this.rootView = rootView;
    this.cNativeAdView = cNativeAdView;
    this.ivClose = ivClose;
    this.ivHotMap = ivHotMap;
    this.ivNormalMap = ivNormalMap;
    this.llHotMap = llHotMap;
    this.llNormalMap = llNormalMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSwitchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSwitchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so bind receives the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.dialog_fragment_switch_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSwitchMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in the order below; the first that returns null breaks out with id still set
    // to its resource id.
    missingId: {
      id = R.id.cNativeAdView;
      CNativeAdView cNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (cNativeAdView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHotMap;
      AppCompatImageView ivHotMap = ViewBindings.findChildViewById(rootView, id);
      if (ivHotMap == null) {
        break missingId;
      }

      id = R.id.ivNormalMap;
      AppCompatImageView ivNormalMap = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalMap == null) {
        break missingId;
      }

      id = R.id.llHotMap;
      LinearLayoutCompat llHotMap = ViewBindings.findChildViewById(rootView, id);
      if (llHotMap == null) {
        break missingId;
      }

      id = R.id.llNormalMap;
      LinearLayoutCompat llNormalMap = ViewBindings.findChildViewById(rootView, id);
      if (llNormalMap == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new DialogFragmentSwitchMapBinding((ConstraintLayout) rootView, cNativeAdView, ivClose,
          ivHotMap, ivNormalMap, llHotMap, llNormalMap);
    }
    // Example: with llNormalMap absent, the first five lookups pass, id is left at
    // R.id.llNormalMap, and the message ends in id/llNormalMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
