/*
 * Binds the fragment_calendar layout. inflate builds the view tree from a LayoutInflater and hands
 * its root to bind, which looks up twelve required views in a fixed order and wraps them with the
 * root in one immutable object. The first absent id ends the search and is reported by resource
 * name in a NullPointerException, so a caller either gets every field set or gets no object at
 * all.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root. It has the same type as rootView but is a separate
   * view, and only rootView is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout calendarCard;

  @NonNull
  public final ImageView imgJoinLunar;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvCalendarDate2;

  @NonNull
  public final TextView tvCalendarWeekInfo;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvJiDetail;

  @NonNull
  public final TextView tvLunarJi;

  @NonNull
  public final TextView tvLunarYi;

  @NonNull
  public final TextView tvRalenderTitle;

  @NonNull
  public final TextView tvYiDetail;

  /**
   * Typed as plain View, so any view class under view_line_2 satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewLine2;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendarCard, @NonNull ImageView imgJoinLunar,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvCalendarDate2,
      @NonNull TextView tvCalendarWeekInfo, @NonNull TextView tvHoliday,
      @NonNull TextView tvJiDetail, @NonNull TextView tvLunarJi, @NonNull TextView tvLunarYi,
      @NonNull TextView tvRalenderTitle, @NonNull TextView tvYiDetail, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.calendarCard = calendarCard;
    this.imgJoinLunar = imgJoinLunar;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCalendarDate2 = tvCalendarDate2;
    this.tvCalendarWeekInfo = tvCalendarWeekInfo;
    this.tvHoliday = tvHoliday;
    this.tvJiDetail = tvJiDetail;
    this.tvLunarJi = tvLunarJi;
    this.tvLunarYi = tvLunarYi;
    this.tvRalenderTitle = tvRalenderTitle;
    this.tvYiDetail = tvYiDetail;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here. Attaching is done separately so the value handed
    // to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only one made by inflate. rootView
   * must be a ConstraintLayout and must contain all twelve ids below it.
   */
  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calendarCard;
      ConstraintLayout calendarCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      // If the view under img_join_lunar is not an ImageView, this assignment throws a
      // ClassCastException instead of reaching the missing-id report.
      id = R.id.img_join_lunar;
      ImageView imgJoinLunar = ViewBindings.findChildViewById(rootView, id);
      if (imgJoinLunar == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate2;
      TextView tvCalendarDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate2 == null) {
        break missingId;
      }

      id = R.id.tvCalendarWeekInfo;
      TextView tvCalendarWeekInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarWeekInfo == null) {
        break missingId;
      }

      id = R.id.tvHoliday;
      TextView tvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tv_ji_detail;
      TextView tvJiDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvJiDetail == null) {
        break missingId;
      }

      id = R.id.tv_lunar_ji;
      TextView tvLunarJi = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarJi == null) {
        break missingId;
      }

      id = R.id.tv_lunar_yi;
      TextView tvLunarYi = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarYi == null) {
        break missingId;
      }

      id = R.id.tv_ralender_title;
      TextView tvRalenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRalenderTitle == null) {
        break missingId;
      }

      id = R.id.tvYiDetail;
      TextView tvYiDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvYiDetail == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Several neighbours
      // share the TextView type, so a swap would still compile but bind the wrong views.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, calendarCard, imgJoinLunar,
          tvCalendarDate, tvCalendarDate2, tvCalendarWeekInfo, tvHoliday, tvJiDetail, tvLunarJi,
          tvLunarYi, tvRalenderTitle, tvYiDetail, viewLine2);
    }
    // id still holds the last value set before the break, so the message names exactly the first
    // missing view, for example a name like package:id/tv_lunar_ji.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
