/*
 * Holds typed references to the ten child views of the activity_parking_lot layout under its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up every view by id and
 * either returns a fully filled instance or throws on the first one it cannot find, so callers
 * never hold a partly bound object. The fields are final and set once in the private constructor,
 * so each instance is a fixed snapshot of one inflated view tree.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrano.api.maps.MapView;
import com.talrator.common.widget.CNativeAdView;
import com.talrator.common.widget.TitleBarView;
import com.talrator.map.R;

public final class ActivityParkingLotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CNativeAdView adView;

  /**
   * Typed as AppCompatTextView even though the name starts with et, so the bound view is a plain
   * text view here, not an editable field.
   */
  @NonNull
  public final AppCompatTextView etSearch;

  @NonNull
  public final LinearLayoutCompat llToNavi;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final CardView searchView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvParkingLot;

  @NonNull
  public final AppCompatTextView tvShow;

  @NonNull
  public final AppCompatTextView tvToNavi;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * field has passed its null check.
   */
  private ActivityParkingLotBinding(@NonNull ConstraintLayout rootView,
      @NonNull CNativeAdView adView, @NonNull AppCompatTextView etSearch,
      @NonNull LinearLayoutCompat llToNavi, @NonNull MapView mapView,
      @NonNull CardView searchView, @NonNull TitleBarView titleBar,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvParkingLot,
      @NonNull AppCompatTextView tvShow, @NonNull AppCompatTextView tvToNavi) {
    this.rootView = rootView;
    this.adView = adView;
    this.etSearch = etSearch;
    this.llToNavi = llToNavi;
    this.mapView = mapView;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvParkingLot = tvParkingLot;
    this.tvShow = tvShow;
    this.tvToNavi = tvToNavi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingLotBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attaching: the root is created without a container's layout
    // params and left detached for the caller to place via getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_parking_lot, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload always
    // passes false, so its null parent is never used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingLotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single failure exit: each lookup assigns id first, so a break leaves
    // id holding exactly the id of the view that was absent.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns null instead of throwing when no view with this id exists under
      // rootView, which each null check relies on.
      CNativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llToNavi;
      LinearLayoutCompat llToNavi = ViewBindings.findChildViewById(rootView, id);
      if (llToNavi == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CardView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvParkingLot;
      AppCompatTextView tvParkingLot = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingLot == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both tvShow and tvToNavi were missing, id
      // stops at R.id.tvShow and only that name reaches the exception.
      id = R.id.tvShow;
      AppCompatTextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tvToNavi;
      AppCompatTextView tvToNavi = ViewBindings.findChildViewById(rootView, id);
      if (tvToNavi == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException even when all ten children were found.
      return new ActivityParkingLotBinding((ConstraintLayout) rootView, adView, etSearch, llToNavi,
          mapView, searchView, titleBar, tvAddress, tvParkingLot, tvShow, tvToNavi);
    }
    // getResourceName gives the full package:type/entry form, so a missing tvAddress yields a
    // message ending in id/tvAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
