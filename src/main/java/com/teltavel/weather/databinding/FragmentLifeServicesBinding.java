/*
 * Wraps the view tree of the fragment_life_services layout, which has a ConstraintLayout root, and
 * exposes its named children as final fields. Four of those fields are child bindings for embedded
 * item layouts. Either inflate overload inflates the layout and passes the root to bind, and bind
 * can also be called on an existing tree. bind resolves every ID in a fixed order, and for each
 * embedded item it hands the found view to that item's own bind before moving on. The first absent
 * view ends the lookups with a NullPointerException naming its resource ID, so no partly filled
 * instance is returned.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.teltavel.weather.widget.UvGaugeView;

public final class FragmentLifeServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calendarCard;

  @NonNull
  public final LinearLayout calendarJiRow;

  @NonNull
  public final LinearLayout calendarYiRow;

  /**
   * Typed as UvGaugeView, so the view found at R.id.gaugeUv must be of that class; a different
   * view class under that ID fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final UvGaugeView gaugeUv;

  @NonNull
  public final ImageView ivCalendarArrow;

  @NonNull
  public final ImageView ivDress;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * This field holds a binding over the included item's root rather than a view, and bind builds
   * it with ItemHomeLifeAllergyBinding.bind. Its views are reached through that binding's own
   * fields, and the same holds for lifeColdItem, lifeDanceItem and lifeSportItem.
   */
  @NonNull
  public final ItemHomeLifeAllergyBinding lifeAllergyItem;

  @NonNull
  public final ItemHomeLifeColdBinding lifeColdItem;

  @NonNull
  public final ItemHomeLifeDanceBinding lifeDanceItem;

  @NonNull
  public final LinearLayout lifeIndexRow;

  @NonNull
  public final ItemHomeLifeSportBinding lifeSportItem;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Kept as a plain View, so any view class placed at that ID satisfies the lookup.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvCalendarJi;

  @NonNull
  public final TextView tvCalendarLunar;

  @NonNull
  public final TextView tvCalendarLunarYear;

  @NonNull
  public final TextView tvCalendarYi;

  @NonNull
  public final TextView tvLifeTitle;

  @NonNull
  public final TextView tvSunState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUvTips;

  @NonNull
  public final TextView tvUvTitle;

  @NonNull
  public final TextView tvWeatherContent;

  @NonNull
  public final TextView tvWeatherState;

  @NonNull
  public final TextView tvYesterdayTemp;

  @NonNull
  public final ConstraintLayout uvCard;

  /**
   * Takes the resolved views and child bindings in the same order bind finds them; being private,
   * it is reached only after bind's null checks.
   */
  private FragmentLifeServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendarCard, @NonNull LinearLayout calendarJiRow,
      @NonNull LinearLayout calendarYiRow, @NonNull UvGaugeView gaugeUv,
      @NonNull ImageView ivCalendarArrow, @NonNull ImageView ivDress,
      @NonNull ConstraintLayout layoutContent, @NonNull ItemHomeLifeAllergyBinding lifeAllergyItem,
      @NonNull ItemHomeLifeColdBinding lifeColdItem, @NonNull ItemHomeLifeDanceBinding lifeDanceItem,
      @NonNull LinearLayout lifeIndexRow, @NonNull ItemHomeLifeSportBinding lifeSportItem,
      @NonNull RecyclerView rvList, @NonNull View titleDivider, @NonNull TextView tvCalendarDate,
      @NonNull TextView tvCalendarJi, @NonNull TextView tvCalendarLunar,
      @NonNull TextView tvCalendarLunarYear, @NonNull TextView tvCalendarYi,
      @NonNull TextView tvLifeTitle, @NonNull TextView tvSunState, @NonNull TextView tvTitle,
      @NonNull TextView tvUvTips, @NonNull TextView tvUvTitle, @NonNull TextView tvWeatherContent,
      @NonNull TextView tvWeatherState, @NonNull TextView tvYesterdayTemp,
      @NonNull ConstraintLayout uvCard) {
    this.rootView = rootView;
    this.calendarCard = calendarCard;
    this.calendarJiRow = calendarJiRow;
    this.calendarYiRow = calendarYiRow;
    this.gaugeUv = gaugeUv;
    this.ivCalendarArrow = ivCalendarArrow;
    this.ivDress = ivDress;
    this.layoutContent = layoutContent;
    this.lifeAllergyItem = lifeAllergyItem;
    this.lifeColdItem = lifeColdItem;
    this.lifeDanceItem = lifeDanceItem;
    this.lifeIndexRow = lifeIndexRow;
    this.lifeSportItem = lifeSportItem;
    this.rvList = rvList;
    this.titleDivider = titleDivider;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCalendarJi = tvCalendarJi;
    this.tvCalendarLunar = tvCalendarLunar;
    this.tvCalendarLunarYear = tvCalendarLunarYear;
    this.tvCalendarYi = tvCalendarYi;
    this.tvLifeTitle = tvLifeTitle;
    this.tvSunState = tvSunState;
    this.tvTitle = tvTitle;
    this.tvUvTips = tvUvTips;
    this.tvUvTitle = tvUvTitle;
    this.tvWeatherContent = tvWeatherContent;
    this.tvWeatherState = tvWeatherState;
    this.tvYesterdayTemp = tvYesterdayTemp;
    this.uvCard = uvCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifeServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without container layout params;
    // callers that need those should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifeServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attach stays false
    // so the addView below is the only attach. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_life_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifeServicesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // calendarCard is checked first, so when several views are missing the message names the
      // earliest one in this lookup order, which need not be the first in the layout.
      id = R.id.calendarCard;
      ConstraintLayout calendarCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      id = R.id.calendarJiRow;
      LinearLayout calendarJiRow = ViewBindings.findChildViewById(rootView, id);
      if (calendarJiRow == null) {
        break missingId;
      }

      id = R.id.calendarYiRow;
      LinearLayout calendarYiRow = ViewBindings.findChildViewById(rootView, id);
      if (calendarYiRow == null) {
        break missingId;
      }

      id = R.id.gaugeUv;
      UvGaugeView gaugeUv = ViewBindings.findChildViewById(rootView, id);
      if (gaugeUv == null) {
        break missingId;
      }

      id = R.id.ivCalendarArrow;
      ImageView ivCalendarArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarArrow == null) {
        break missingId;
      }

      id = R.id.ivDress;
      ImageView ivDress = ViewBindings.findChildViewById(rootView, id);
      if (ivDress == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lifeAllergyItem;
      // Looked up as a plain View; typed access to the included item comes from the child binding
      // built on the next line.
      View lifeAllergyItem = ViewBindings.findChildViewById(rootView, id);
      if (lifeAllergyItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from ItemHomeLifeAllergyBinding.bind
      // leaves the checks from lifeColdItem onward unrun and leaves this method directly rather
      // than through the break.
      ItemHomeLifeAllergyBinding binding_lifeAllergyItem = ItemHomeLifeAllergyBinding.bind(lifeAllergyItem);

      id = R.id.lifeColdItem;
      View lifeColdItem = ViewBindings.findChildViewById(rootView, id);
      if (lifeColdItem == null) {
        break missingId;
      }
      ItemHomeLifeColdBinding binding_lifeColdItem = ItemHomeLifeColdBinding.bind(lifeColdItem);

      id = R.id.lifeDanceItem;
      View lifeDanceItem = ViewBindings.findChildViewById(rootView, id);
      if (lifeDanceItem == null) {
        break missingId;
      }
      ItemHomeLifeDanceBinding binding_lifeDanceItem = ItemHomeLifeDanceBinding.bind(lifeDanceItem);

      id = R.id.lifeIndexRow;
      LinearLayout lifeIndexRow = ViewBindings.findChildViewById(rootView, id);
      if (lifeIndexRow == null) {
        break missingId;
      }

      id = R.id.lifeSportItem;
      View lifeSportItem = ViewBindings.findChildViewById(rootView, id);
      if (lifeSportItem == null) {
        break missingId;
      }
      // The last of the four child bindings. If a later lookup such as rvList fails, all four have
      // already been built and are dropped when the exception is thrown.
      ItemHomeLifeSportBinding binding_lifeSportItem = ItemHomeLifeSportBinding.bind(lifeSportItem);

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvCalendarJi;
      TextView tvCalendarJi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarJi == null) {
        break missingId;
      }

      id = R.id.tvCalendarLunar;
      TextView tvCalendarLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarLunar == null) {
        break missingId;
      }

      id = R.id.tvCalendarLunarYear;
      TextView tvCalendarLunarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarLunarYear == null) {
        break missingId;
      }

      id = R.id.tvCalendarYi;
      TextView tvCalendarYi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYi == null) {
        break missingId;
      }

      id = R.id.tv_life_title;
      TextView tvLifeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTitle == null) {
        break missingId;
      }

      id = R.id.tvSunState;
      TextView tvSunState = ViewBindings.findChildViewById(rootView, id);
      if (tvSunState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUvTips;
      TextView tvUvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUvTips == null) {
        break missingId;
      }

      id = R.id.tvUvTitle;
      TextView tvUvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeatherContent;
      TextView tvWeatherContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherContent == null) {
        break missingId;
      }

      id = R.id.tvWeatherState;
      TextView tvWeatherState = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherState == null) {
        break missingId;
      }

      id = R.id.tvYesterdayTemp;
      TextView tvYesterdayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayTemp == null) {
        break missingId;
      }

      // uvCard is the final check; once it passes, no exception path remains before construction.
      id = R.id.uvCard;
      ConstraintLayout uvCard = ViewBindings.findChildViewById(rootView, id);
      if (uvCard == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, and the cast requires the layout's top element to
      // be a ConstraintLayout. Many neighbouring arguments share a type, such as the TextViews, so
      // a swap in this order would still compile and must be avoided.
      return new FragmentLifeServicesBinding((ConstraintLayout) rootView, calendarCard,
          calendarJiRow, calendarYiRow, gaugeUv, ivCalendarArrow, ivDress, layoutContent,
          binding_lifeAllergyItem, binding_lifeColdItem, binding_lifeDanceItem, lifeIndexRow,
          binding_lifeSportItem, rvList, titleDivider, tvCalendarDate, tvCalendarJi, tvCalendarLunar,
          tvCalendarLunarYear, tvCalendarYi, tvLifeTitle, tvSunState, tvTitle, tvUvTips, tvUvTitle,
          tvWeatherContent, tvWeatherState, tvYesterdayTemp, uvCard);
    }
    // Reached only through a break, so id holds the last ID tried. For example, if every view up
    // to tvSunState resolves but tvTitle does not, the message names the tvTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
