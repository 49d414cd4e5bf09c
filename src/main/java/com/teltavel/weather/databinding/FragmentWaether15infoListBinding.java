/*
 * Binds the fragment_waether_15info_list layout to typed fields: an ImageView, a FrameLayout, a
 * plain View and five TextViews. inflate produces the layout root and hands it to bind. bind
 * resolves the eight IDs in a fixed order and builds the binding only when all of them are
 * present; otherwise it throws, naming the first missing ID. All references are final, so a
 * binding keeps pointing at the views of the one inflation it came from.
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

import com.teltavel.weather.R;

public final class FragmentWaether15infoListBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to LinearLayout; getRoot returns it so callers
   * can add it to a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon15info;

  @NonNull
  public final FrameLayout llProcessbar;

  @NonNull
  public final TextView txt15infoWeather;

  @NonNull
  public final TextView txt15infolistData;

  @NonNull
  public final TextView txt15infolistDate;

  @NonNull
  public final TextView txt15infolistMax;

  @NonNull
  public final TextView txt15infolistMin;

  /**
   * Typed only as View, so callers get no widget-specific methods; bind checks nothing about it
   * beyond being non-null.
   */
  @NonNull
  public final View viewProcessbarFill;

  private FragmentWaether15infoListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon15info, @NonNull FrameLayout llProcessbar,
      @NonNull TextView txt15infoWeather, @NonNull TextView txt15infolistData,
      @NonNull TextView txt15infolistDate, @NonNull TextView txt15infolistMax,
      @NonNull TextView txt15infolistMin, @NonNull View viewProcessbarFill) {
    this.rootView = rootView;
    this.icon15info = icon15info;
    this.llProcessbar = llProcessbar;
    this.txt15infoWeather = txt15infoWeather;
    this.txt15infolistData = txt15infolistData;
    this.txt15infolistDate = txt15infolistDate;
    this.txt15infolistMax = txt15infolistMax;
    this.txt15infolistMin = txt15infolistMin;
    this.viewProcessbarFill = viewProcessbarFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaether15infoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without layout parameters from a parent; a caller
    // that adds it to a parent later sets them at that point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaether15infoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than the parent, which
    // bind must receive; addView then attaches it, and that call is why parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_waether_15info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaether15infoListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // txt_15infolist_data and txt_15infolist_date are distinct IDs and are checked separately; for
    // example, if only the date view is missing, the first four lookups pass and the exception
    // names txt_15infolist_date.
    missingId: {
      id = R.id.icon_15info;
      ImageView icon15info = ViewBindings.findChildViewById(rootView, id);
      if (icon15info == null) {
        break missingId;
      }

      id = R.id.ll_processbar;
      FrameLayout llProcessbar = ViewBindings.findChildViewById(rootView, id);
      if (llProcessbar == null) {
        break missingId;
      }

      id = R.id.txt_15info_weather;
      TextView txt15infoWeather = ViewBindings.findChildViewById(rootView, id);
      if (txt15infoWeather == null) {
        break missingId;
      }

      id = R.id.txt_15infolist_data;
      TextView txt15infolistData = ViewBindings.findChildViewById(rootView, id);
      if (txt15infolistData == null) {
        break missingId;
      }

      id = R.id.txt_15infolist_date;
      TextView txt15infolistDate = ViewBindings.findChildViewById(rootView, id);
      if (txt15infolistDate == null) {
        break missingId;
      }

      id = R.id.txt_15infolist_max;
      TextView txt15infolistMax = ViewBindings.findChildViewById(rootView, id);
      if (txt15infolistMax == null) {
        break missingId;
      }

      id = R.id.txt_15infolist_min;
      TextView txt15infolistMin = ViewBindings.findChildViewById(rootView, id);
      if (txt15infolistMin == null) {
        break missingId;
      }

      id = R.id.view_processbar_fill;
      View viewProcessbarFill = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessbarFill == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a missing child is reported before a root
      // of the wrong type would fail with ClassCastException.
      return new FragmentWaether15infoListBinding((LinearLayout) rootView, icon15info, llProcessbar,
          txt15infoWeather, txt15infolistData, txt15infolistDate, txt15infolistMax,
          txt15infolistMin, viewProcessbarFill);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
