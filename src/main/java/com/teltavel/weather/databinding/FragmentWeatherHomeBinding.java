/*
 * Binds the fragment_weather_home layout, a CoordinatorLayout root holding an app bar, a content
 * ConstraintLayout, a ViewPager2 with a DotIndicator, and several text and image views. Both
 * inflate overloads build the tree and call bind. bind resolves fourteen views by ID in a fixed
 * order and passes them, with the root, to the private constructor. ivNowBg is not looked up: it
 * is the root itself, so ivNowBg and getRoot return the same object. A missing ID ends bind with
 * an exception that names the first one absent.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.teltavel.weather.R;
import com.teltavel.weather.ui.calendar.widget.DotIndicator;

public final class FragmentWeatherHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final DotIndicator dotIndicator;

  @NonNull
  public final AppCompatImageView ivAddCity;

  /**
   * This is the same object as rootView, so any change made through ivNowBg, such as to its
   * background, applies to the whole root.
   */
  @NonNull
  public final CoordinatorLayout ivNowBg;

  @NonNull
  public final LinearLayout lifeIndexPanel;

  /**
   * Typed as plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvCity;

  @NonNull
  public final TextView tvHomeAllergyIndex;

  @NonNull
  public final TextView tvHomeColdIndex;

  @NonNull
  public final TextView tvHomeDanceIndex;

  @NonNull
  public final TextView tvHomeSportIndex;

  @NonNull
  public final AppCompatTextView tvWeatherDate;

  @NonNull
  public final AppCompatTextView tvWeatherLunar;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Only bind calls this, once all fourteen lookups have succeeded.
   */
  private FragmentWeatherHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clContent,
      @NonNull DotIndicator dotIndicator, @NonNull AppCompatImageView ivAddCity,
      @NonNull CoordinatorLayout ivNowBg, @NonNull LinearLayout lifeIndexPanel,
      @NonNull View topView, @NonNull AppCompatTextView tvCity,
      @NonNull TextView tvHomeAllergyIndex, @NonNull TextView tvHomeColdIndex,
      @NonNull TextView tvHomeDanceIndex, @NonNull TextView tvHomeSportIndex,
      @NonNull AppCompatTextView tvWeatherDate, @NonNull AppCompatTextView tvWeatherLunar,
      @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clContent = clContent;
    this.dotIndicator = dotIndicator;
    this.ivAddCity = ivAddCity;
    this.ivNowBg = ivNowBg;
    this.lifeIndexPanel = lifeIndexPanel;
    this.topView = topView;
    this.tvCity = tvCity;
    this.tvHomeAllergyIndex = tvHomeAllergyIndex;
    this.tvHomeColdIndex = tvHomeColdIndex;
    this.tvHomeDanceIndex = tvHomeDanceIndex;
    this.tvHomeSportIndex = tvHomeSportIndex;
    this.tvWeatherDate = tvWeatherDate;
    this.tvWeatherLunar = tvWeatherLunar;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the return value. The parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_weather_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Order matters for the message. With dotIndicator and vp2 both absent, the error names
    // dotIndicator.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.dotIndicator;
      // The lookup returns whatever view has this ID. A view of another class fails at this
      // assignment with ClassCastException instead of reaching the break.
      DotIndicator dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.ivAddCity;
      AppCompatImageView ivAddCity = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCity == null) {
        break missingId;
      }

      // There is no ID lookup and no null check here. id still holds ivAddCity's value, so a root
      // that is not a CoordinatorLayout fails with ClassCastException, not with the missing-view
      // message.
      CoordinatorLayout ivNowBg = (CoordinatorLayout) rootView;

      id = R.id.lifeIndexPanel;
      LinearLayout lifeIndexPanel = ViewBindings.findChildViewById(rootView, id);
      if (lifeIndexPanel == null) {
        break missingId;
      }

      id = R.id.topView;
      // Any view class is accepted here, so only a missing ID can stop this step.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvCity;
      AppCompatTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvHomeAllergyIndex;
      TextView tvHomeAllergyIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAllergyIndex == null) {
        break missingId;
      }

      id = R.id.tvHomeColdIndex;
      TextView tvHomeColdIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeColdIndex == null) {
        break missingId;
      }

      id = R.id.tvHomeDanceIndex;
      TextView tvHomeDanceIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDanceIndex == null) {
        break missingId;
      }

      id = R.id.tvHomeSportIndex;
      TextView tvHomeSportIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSportIndex == null) {
        break missingId;
      }

      id = R.id.tvWeatherDate;
      AppCompatTextView tvWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherDate == null) {
        break missingId;
      }

      id = R.id.tvWeatherLunar;
      AppCompatTextView tvWeatherLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherLunar == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // rootView already passed this same cast when ivNowBg was taken, so this cast cannot fail at
      // this point.
      return new FragmentWeatherHomeBinding((CoordinatorLayout) rootView, appBar, clContent,
          dotIndicator, ivAddCity, ivNowBg, lifeIndexPanel, topView, tvCity, tvHomeAllergyIndex,
          tvHomeColdIndex, tvHomeDanceIndex, tvHomeSportIndex, tvWeatherDate, tvWeatherLunar, vp2);
    }
    // Only a break reaches this line. id then names the first view found missing, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
