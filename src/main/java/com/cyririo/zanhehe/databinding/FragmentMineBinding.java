/*
 * Binds R.layout.fragment_mine, whose root is a NestedScrollView. inflate creates the tree and
 * passes its root to bind. bind resolves fourteen child views in declaration order and only then
 * builds the binding through the private constructor. An absent view stops bind with a
 * NullPointerException that names its id, so every public field is non-null once an instance
 * exists. Two views use types from com.talrator.common.widget, and spaceBottom is typed only as
 * View.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.CNativeAdView;
import com.talrator.common.widget.StatusBarView;
import com.cyririo.zanhehe.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * getRoot returns this typed as NestedScrollView, matching the cast made in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The field name differs from the resource entry it is looked up by in bind, so searching the
   * layout for this field's name finds no match.
   */
  @NonNull
  public final AppCompatTextView VipName;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final CNativeAdView nativeAdView;

  @NonNull
  public final RecyclerView rvComFunc;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View spaceBottom;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final AppCompatTextView tvAccountID;

  @NonNull
  public final AppCompatTextView tvBindingAccount;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvOpenVip;

  @NonNull
  public final AppCompatTextView tvVipDesc;

  /**
   * Only assigns fields. The checks that make them non-null happen in bind before this is called.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView VipName, @NonNull ConstraintLayout clLogin,
      @NonNull ConstraintLayout clVip, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivTopBg, @NonNull CNativeAdView nativeAdView,
      @NonNull RecyclerView rvComFunc, @NonNull View spaceBottom, @NonNull StatusBarView statusBar,
      @NonNull AppCompatTextView tvAccountID, @NonNull AppCompatTextView tvBindingAccount,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvOpenVip,
      @NonNull AppCompatTextView tvVipDesc) {
    this.rootView = rootView;
    this.VipName = VipName;
    this.clLogin = clLogin;
    this.clVip = clVip;
    this.ivAvatar = ivAvatar;
    this.ivTopBg = ivTopBg;
    this.nativeAdView = nativeAdView;
    this.rvComFunc = rvComFunc;
    this.spaceBottom = spaceBottom;
    this.statusBar = statusBar;
    this.tvAccountID = tvAccountID;
    this.tvBindingAccount = tvBindingAccount;
    this.tvNickname = tvNickname;
    this.tvOpenVip = tvOpenVip;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout_* attributes on the root element are not applied until the
    // caller attaches the view with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still shapes the
    // LayoutParams, and the returned view stays the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must not be null in this case, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the view that was not found.
    int id;
    missingId: {
      // A missing view here is reported as "com.cyririo.zanhehe:id/Vip_name", not as
      // VipName.
      id = R.id.Vip_name;
      AppCompatTextView VipName = ViewBindings.findChildViewById(rootView, id);
      if (VipName == null) {
        break missingId;
      }

      id = R.id.clLogin;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.clVip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // The layout must place a CNativeAdView, or a subclass, under this id. Another class here
      // fails the implicit cast with ClassCastException.
      CNativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.rvComFunc;
      RecyclerView rvComFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvComFunc == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      View spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvAccountID;
      AppCompatTextView tvAccountID = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountID == null) {
        break missingId;
      }

      id = R.id.tvBindingAccount;
      AppCompatTextView tvBindingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingAccount == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvOpenVip;
      AppCompatTextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      AppCompatTextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      // Requires the bound root to be a NestedScrollView. This cast is reached only after all
      // fourteen lookups have found their views.
      return new FragmentMineBinding((NestedScrollView) rootView, VipName, clLogin, clVip, ivAvatar,
          ivTopBg, nativeAdView, rvComFunc, spaceBottom, statusBar, tvAccountID, tvBindingAccount,
          tvNickname, tvOpenVip, tvVipDesc);
    }
    // Resolves the integer id left by the failed lookup back to its package:type/entry name for
    // the message. An id unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
