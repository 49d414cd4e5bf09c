/*
 * Binds the fragment_map layout's MapView and AppCompatTextView under a ConstraintLayout root;
 * inflate feeds the new tree to bind, which throws if either view is absent.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrano.api.maps.MapView;
import com.talrator.map.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView tvMapTips;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView,
      @NonNull AppCompatTextView tvMapTips) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.tvMapTips = tvMapTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the root stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here the inflater returns the layout root; parent only shapes its layout
    // params, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // mapView is resolved first, so if both ids are missing the error names mapView.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvMapTips;
      AppCompatTextView tvMapTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTips == null) {
        break missingId;
      }

      // Throws a ClassCastException instead if the layout root is not a ConstraintLayout.
      return new FragmentMapBinding((ConstraintLayout) rootView, mapView, tvMapTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
