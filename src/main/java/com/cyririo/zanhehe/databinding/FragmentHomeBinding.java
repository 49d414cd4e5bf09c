/*
 * Binds the home screen layout. The inflate methods build the view tree from
 * R.layout.fragment_home and hand its root to bind. bind looks up twenty-one child views by id and
 * passes them, with the root, to the private constructor. A FragmentHomeBinding is returned only
 * once every lookup has succeeded, so each public field holds a non-null view for the life of the
 * object. If a view is absent, bind throws NullPointerException instead. The root is kept private
 * and reached through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type. getRoot returns it with
   * that narrower type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is final and set only by the private constructor, which
   * only bind calls. The field order matches both the constructor parameters and the lookup order
   * in bind.
   */
  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final ConstraintLayout clAddressTitle;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final FrameLayout frameMap;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivMarker;

  @NonNull
  public final AppCompatImageView ivRoute;

  @NonNull
  public final AppCompatImageView ivSearchIcon;

  @NonNull
  public final AppCompatImageView ivShow;

  @NonNull
  public final AppCompatImageView ivSwitchMap;

  @NonNull
  public final LinearLayoutCompat llMapFunc;

  @NonNull
  public final LinearLayoutCompat llMapRail;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView rvComAddress;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final AppCompatTextView tvAddressTitle;

  @NonNull
  public final AppCompatTextView tvComAddressManager;

  @NonNull
  public final AppCompatTextView tvSearchBtn;

  @NonNull
  public final AppCompatTextView tvSearchHint;

  /**
   * Stores the references it is given and does no lookups or checks of its own. The non-null
   * guarantee of the fields rests entirely on bind having checked each view first.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView bottomSheet,
      @NonNull ConstraintLayout clAddressTitle, @NonNull CardView cvSearch,
      @NonNull FrameLayout frameMap, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivMarker, @NonNull AppCompatImageView ivRoute,
      @NonNull AppCompatImageView ivSearchIcon, @NonNull AppCompatImageView ivShow,
      @NonNull AppCompatImageView ivSwitchMap, @NonNull LinearLayoutCompat llMapFunc,
      @NonNull LinearLayoutCompat llMapRail, @NonNull LinearLayoutCompat llSearch,
      @NonNull RecyclerView rvComAddress, @NonNull RecyclerView rvHotSearch,
      @NonNull AppCompatTextView tvAddressTitle, @NonNull AppCompatTextView tvComAddressManager,
      @NonNull AppCompatTextView tvSearchBtn, @NonNull AppCompatTextView tvSearchHint) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.clAddressTitle = clAddressTitle;
    this.cvSearch = cvSearch;
    this.frameMap = frameMap;
    this.ivArrow = ivArrow;
    this.ivDelete = ivDelete;
    this.ivLocation = ivLocation;
    this.ivMarker = ivMarker;
    this.ivRoute = ivRoute;
    this.ivSearchIcon = ivSearchIcon;
    this.ivShow = ivShow;
    this.ivSwitchMap = ivSwitchMap;
    this.llMapFunc = llMapFunc;
    this.llMapRail = llMapRail;
    this.llSearch = llSearch;
    this.rvComAddress = rvComAddress;
    this.rvHotSearch = rvHotSearch;
    this.tvAddressTitle = tvAddressTitle;
    this.tvComAddressManager = tvComAddressManager;
    this.tvSearchBtn = tvSearchBtn;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, the same view that inflate created or that was passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_* attributes on the XML root are not turned into
    // LayoutParams. The caller must supply LayoutParams when attaching the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent's class
    // without attaching. Attaching separately below means bind always receives the layout's own
    // root. With attachToRoot true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed. The code after the block turns that id into a name.
    int id;
    // Each step sets id first, then leaves this block on a null result, skipping all later
    // lookups. Reaching the return statement means every view was found.
    missingId: {
      id = R.id.bottomSheet;
      // The return type is inferred from the variable. A view found under this id but of another
      // class therefore fails here with ClassCastException, not with the missing-view error.
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.clAddressTitle;
      ConstraintLayout clAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (clAddressTitle == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.frameMap;
      FrameLayout frameMap = ViewBindings.findChildViewById(rootView, id);
      if (frameMap == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      AppCompatImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.ivRoute;
      AppCompatImageView ivRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivRoute == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      AppCompatImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivShow;
      AppCompatImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.ivSwitchMap;
      AppCompatImageView ivSwitchMap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMap == null) {
        break missingId;
      }

      id = R.id.llMapFunc;
      LinearLayoutCompat llMapFunc = ViewBindings.findChildViewById(rootView, id);
      if (llMapFunc == null) {
        break missingId;
      }

      id = R.id.llMapRail;
      LinearLayoutCompat llMapRail = ViewBindings.findChildViewById(rootView, id);
      if (llMapRail == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvComAddress;
      RecyclerView rvComAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvComAddress == null) {
        break missingId;
      }

      id = R.id.rvHotSearch;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      AppCompatTextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvComAddressManager;
      AppCompatTextView tvComAddressManager = ViewBindings.findChildViewById(rootView, id);
      if (tvComAddressManager == null) {
        break missingId;
      }

      id = R.id.tvSearchBtn;
      AppCompatTextView tvSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      AppCompatTextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. It runs only after all
      // lookups succeed, so a wrong root type with every child present throws ClassCastException
      // rather than the missing-view error.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bottomSheet, clAddressTitle,
          cvSearch, frameMap, ivArrow, ivDelete, ivLocation, ivMarker, ivRoute, ivSearchIcon,
          ivShow, ivSwitchMap, llMapFunc, llMapRail, llSearch, rvComAddress, rvHotSearch,
          tvAddressTitle, tvComAddressManager, tvSearchBtn, tvSearchHint);
    }
    // Lookups run in field order, so only the first absent view is reported, for example
    // "com.cyririo.zanhehe:id/bottomSheet". An id unknown to these resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
