/*
 * Binds the ten child views of the fragment_navi_search layout, including two nested
 * ConstraintLayouts, three RecyclerViews and a TabLayout, under a ConstraintLayout root. inflate
 * builds the view tree and passes it to bind, which resolves every id in a fixed order and returns
 * a complete binding, or throws naming the first view it could not find. Instances are immutable
 * once built, so a layout change needs matching changes to the fields, the constructor and bind
 * together.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talrator.common.widget.StatusBarView;
import com.talrator.map.R;

public final class FragmentNaviSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clSearch and clTop are ConstraintLayouts like the root but are found by id beneath it, so they
   * are views distinct from what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivAddWay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivChange;

  /**
   * The three RecyclerViews share one type, so only their ids decide which list lands in which
   * field; a swapped id in the layout binds without error.
   */
  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Reached only from bind, once all ten lookups have produced non-null views.
   */
  private FragmentNaviSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull ConstraintLayout clTop,
      @NonNull AppCompatImageView ivAddWay, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivChange, @NonNull RecyclerView rvAddress,
      @NonNull RecyclerView rvSearchHistory, @NonNull RecyclerView rvSearchResult,
      @NonNull StatusBarView statusBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.clTop = clTop;
    this.ivAddWay = ivAddWay;
    this.ivBack = ivBack;
    this.ivChange = ivChange;
    this.rvAddress = rvAddress;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResult = rvSearchResult;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNaviSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), giving an unattached root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNaviSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so the inflater returns the layout root, which bind
    // needs; addView then attaches it, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNaviSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block sets id before its lookup; a null result breaks past the constructor call and
    // carries id to the error path.
    missingId: {
      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivAddWay;
      AppCompatImageView ivAddWay = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWay == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChange;
      AppCompatImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.rvSearchHistory;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // tabLayout is checked last, so the error names it only when all nine earlier views were
      // found.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root element fails this cast even after
      // every child was found.
      return new FragmentNaviSearchBinding((ConstraintLayout) rootView, clSearch, clTop, ivAddWay,
          ivBack, ivChange, rvAddress, rvSearchHistory, rvSearchResult, statusBar, tabLayout);
    }
    // getResourceName turns the int id into package:type/entry text, so a missing ivChange gives a
    // name ending in id/ivChange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
