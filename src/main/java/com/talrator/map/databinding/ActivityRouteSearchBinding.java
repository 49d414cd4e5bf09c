/*
 * Gives typed access to the eight child views of the activity_route_search layout, among them an
 * editable search field and two RecyclerViews, all under a ConstraintLayout root. inflate builds
 * the tree and delegates to bind, which resolves ids in declaration order and stops at the first
 * absent one with an exception naming it, so a returned binding always has every field set.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.CNativeAdView;
import com.talrator.common.widget.StatusBarView;
import com.talrator.map.R;

public final class ActivityRouteSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CNativeAdView adView;

  /**
   * Unlike etSearch in the parking-lot binding, this one is an AppCompatEditText, so it is the
   * field that accepts typed input.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClear;

  /**
   * rvHistory and rvSearchResult share a type, so swapping their ids in the layout would bind each
   * field to the other's list without any error here.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final AppCompatTextView tvSearch;

  /**
   * Only reached from bind after all eight lookups have succeeded.
   */
  private ActivityRouteSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CNativeAdView adView, @NonNull AppCompatEditText etSearch,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClear,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSearchResult,
      @NonNull StatusBarView statusBar, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.adView = adView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.rvHistory = rvHistory;
    this.rvSearchResult = rvSearchResult;
    this.statusBar = statusBar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself; the attachToParent flag
    // is applied by addView just after, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_route_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that, on break, it names the view that was not found; a
    // layout lacking ivClear leaves id at R.id.ivClear and the message ends in id/ivClear.
    missingId: {
      id = R.id.adView;
      CNativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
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

      id = R.id.tvSearch;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws if the root element of activity_route_search is some
      // other type.
      return new ActivityRouteSearchBinding((ConstraintLayout) rootView, adView, etSearch, ivBack,
          ivClear, rvHistory, rvSearchResult, statusBar, tvSearch);
    }
    // Only reached through a break; a successful pass returns above and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
