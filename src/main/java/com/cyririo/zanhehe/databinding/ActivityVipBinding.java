/*
 * Binds the VIP screen layout, a ConstraintLayout root with seventeen required child views. These
 * include a pay button, two radio buttons and a RadioGroup, two RecyclerViews, two title widgets
 * of different types and several text views. inflate creates the tree and hands it to bind, which
 * looks up each child in a fixed order. It either builds the binding with every field non-null or
 * throws an exception naming the first id it could not find.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.TitleBar;
import com.talrator.common.widget.TitleBarView;
import com.cyririo.zanhehe.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  /**
   * The field name starts with img, but bind assigns the lookup to a TextView, so the view at
   * img_alipay_pay must be a TextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView imgAlipayPay;

  @NonNull
  public final TextView imgWechatPay;

  @NonNull
  public final LinearLayout layoutAlipayPay;

  @NonNull
  public final RecyclerView layoutRc;

  /**
   * layoutTitle and titleBar are separate required views of two types, TitleBar and TitleBarView,
   * and each is found by its own id.
   */
  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final LinearLayout layoutWechatPay;

  @NonNull
  public final RadioButton rbAl;

  @NonNull
  public final RadioButton rbWx;

  @NonNull
  public final RadioGroup rgPayStyle;

  @NonNull
  public final RecyclerView rvVipGroup;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final AppCompatTextView tvToPay;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final AppCompatTextView tvVipUrl;

  /**
   * This field is typed as a plain View, so a view of any class at view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull TextView imgAlipayPay, @NonNull TextView imgWechatPay,
      @NonNull LinearLayout layoutAlipayPay, @NonNull RecyclerView layoutRc,
      @NonNull TitleBar layoutTitle, @NonNull LinearLayout layoutWechatPay,
      @NonNull RadioButton rbAl, @NonNull RadioButton rbWx, @NonNull RadioGroup rgPayStyle,
      @NonNull RecyclerView rvVipGroup, @NonNull TitleBarView titleBar, @NonNull TextView tvBigTitle,
      @NonNull AppCompatTextView tvToPay, @NonNull TextView tvVipAgreement,
      @NonNull AppCompatTextView tvVipUrl, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.imgAlipayPay = imgAlipayPay;
    this.imgWechatPay = imgWechatPay;
    this.layoutAlipayPay = layoutAlipayPay;
    this.layoutRc = layoutRc;
    this.layoutTitle = layoutTitle;
    this.layoutWechatPay = layoutWechatPay;
    this.rbAl = rbAl;
    this.rbWx = rbWx;
    this.rgPayStyle = rgPayStyle;
    this.rvVipGroup = rvVipGroup;
    this.titleBar = titleBar;
    this.tvBigTitle = tvBigTitle;
    this.tvToPay = tvToPay;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipUrl = tvVipUrl;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the layout root, not parent, is returned and bound.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if that view is missing.
    int id;
    // Lookups run in field order. For example, if rbAl and rbWx exist but rgPayStyle does not, the
    // break leaves id at R.id.rgPayStyle, and the seven ids after it, rvVipGroup through
    // view_line, are never searched.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.img_alipay_pay;
      TextView imgAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (imgAlipayPay == null) {
        break missingId;
      }

      id = R.id.img_wechat_pay;
      TextView imgWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (imgWechatPay == null) {
        break missingId;
      }

      id = R.id.layout_alipay_pay;
      LinearLayout layoutAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlipayPay == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_wechat_pay;
      LinearLayout layoutWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatPay == null) {
        break missingId;
      }

      id = R.id.rbAl;
      RadioButton rbAl = ViewBindings.findChildViewById(rootView, id);
      if (rbAl == null) {
        break missingId;
      }

      id = R.id.rbWx;
      RadioButton rbWx = ViewBindings.findChildViewById(rootView, id);
      if (rbWx == null) {
        break missingId;
      }

      id = R.id.rgPayStyle;
      RadioGroup rgPayStyle = ViewBindings.findChildViewById(rootView, id);
      if (rgPayStyle == null) {
        break missingId;
      }

      id = R.id.rvVipGroup;
      RecyclerView rvVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvVipGroup == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The result is assigned to TitleBarView, so a view of another class under titleBar throws
      // ClassCastException here instead of producing the missing-id message.
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_big_title;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvToPay;
      // The view at tvToPay must be an AppCompatTextView or a subclass, and the same rule holds
      // for tvVipUrl below; otherwise the assignment fails with ClassCastException.
      AppCompatTextView tvToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvToPay == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.tvVipUrl;
      AppCompatTextView tvVipUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUrl == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, such as rbAl and rbWx, so a swapped pair would still compile but bind the wrong view
      // to a field.
      return new ActivityVipBinding((ConstraintLayout) rootView, btnPay, imgAlipayPay, imgWechatPay,
          layoutAlipayPay, layoutRc, layoutTitle, layoutWechatPay, rbAl, rbWx, rgPayStyle,
          rvVipGroup, titleBar, tvBigTitle, tvToPay, tvVipAgreement, tvVipUrl, viewLine);
    }
    // For example, if btn_pay is missing, the message reads "Missing required view with ID: "
    // followed by that id's name in package:id/btn_pay form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
