/*
 * Wraps R.layout.list_item_vip_group_info, a plan card whose FrameLayout root holds llContent and
 * seven text views for the plan type, currency mark, new and original price, tips, unit and first
 * tips. inflate builds the card and delegates to bind. bind checks the eight child IDs in a fixed
 * order and builds the binding only if all are present. Otherwise it throws a NullPointerException
 * whose message names the first ID not found, so a broken layout fails at binding time rather than
 * at first use of a field.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

/**
 * Binds R.layout.list_item_vip_group_info, one VIP plan card: name, price, original price, per-day tip, unit and the first-plan tip.
 */
public final class ListItemVipGroupInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView tvFirstTips;

  @NonNull
  public final AppCompatTextView tvMoneyLogo;

  @NonNull
  public final AppCompatTextView tvNewPrice;

  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvVipType;

  /**
   * Private: instances come only from bind, after every argument has been checked as non-null.
   */
  private ListItemVipGroupInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llContent,
      @NonNull AppCompatTextView tvFirstTips,
      @NonNull AppCompatTextView tvMoneyLogo,
      @NonNull AppCompatTextView tvNewPrice,
      @NonNull AppCompatTextView tvOriginalPrice,
      @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvUnit,
      @NonNull AppCompatTextView tvVipType) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvFirstTips = tvFirstTips;
    this.tvMoneyLogo = tvMoneyLogo;
    this.tvNewPrice = tvNewPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvTips = tvTips;
    this.tvUnit = tvUnit;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is not attached by the inflater, so root is the card itself; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.list_item_vip_group_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from llContent to tvVipType; each break keeps id on the failing view, so if
    // tvNewPrice is missing the message names tvNewPrice and the four views after it are never
    // looked up.
    missingId: {
      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvFirstTips;
      AppCompatTextView tvFirstTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTips == null) {
        break missingId;
      }

      id = R.id.tvMoneyLogo;
      AppCompatTextView tvMoneyLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyLogo == null) {
        break missingId;
      }

      id = R.id.tvNewPrice;
      AppCompatTextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      AppCompatTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvVipType;
      AppCompatTextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // Only reached with all eight views found; the FrameLayout cast throws ClassCastException if
      // the layout root is another type.
      return new ListItemVipGroupInfoBinding((FrameLayout) rootView, llContent, tvFirstTips, tvMoneyLogo, tvNewPrice, tvOriginalPrice, tvTips, tvUnit, tvVipType);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
