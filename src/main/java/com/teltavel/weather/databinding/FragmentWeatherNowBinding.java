/*
 * Gives typed references to the views of the fragment_weather_now layout, so callers do not have
 * to look each one up. Both inflate methods build the layout and pass its root to bind. bind finds
 * all thirty-nine required children by ID and only then calls the private constructor, so a
 * finished instance has no null child field. bind can also wrap a view tree that was inflated
 * somewhere else. Every field is final and set once, so a binding stays tied to the one tree it
 * was made from.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.teltavel.weather.widget.AirQualityRingView;

public final class FragmentWeatherNowBinding implements ViewBinding {
  /**
   * The tree's root, exposed only through getRoot. bind fills it by casting the view it was given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom widget type. Because the local in bind has this declared type, the layout must use
   * this class, or a subclass, for R.id.airQualityRing, or binding fails with ClassCastException.
   */
  @NonNull
  public final AirQualityRingView airQualityRing;

  @NonNull
  public final LinearLayout indicatorRow;

  @NonNull
  public final AppCompatImageView ivAiChatEnter;

  @NonNull
  public final AppCompatImageView ivBigIcon;

  @NonNull
  public final AppCompatImageView ivWeatherBackground;

  @NonNull
  public final LinearLayout lifeIndexPanel;

  /**
   * Typed as LinearLayoutCompat, unlike the other containers, which are plain LinearLayout. If the
   * layout declares a different class under R.id.llVideoPlay, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llVideoPlay;

  @NonNull
  public final LinearLayout nowAllergyItem;

  @NonNull
  public final LinearLayout nowColdItem;

  @NonNull
  public final LinearLayout nowDanceItem;

  @NonNull
  public final LinearLayout nowSportItem;

  @NonNull
  public final RecyclerView rvNowAndTomorrow;

  @NonNull
  public final TextView tvAir;

  /**
   * Bound from the snake_case ID R.id.tv_body_temp_1, not a camelCase one. The same mapping holds
   * for tv_body_temp_2 to tv_body_temp_4, so renaming an ID in the layout means changing the
   * matching lookup in bind.
   */
  @NonNull
  public final TextView tvBodyTemp1;

  @NonNull
  public final TextView tvBodyTemp2;

  @NonNull
  public final TextView tvBodyTemp3;

  @NonNull
  public final TextView tvBodyTemp4;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvHighLow;

  @NonNull
  public final TextView tvHumidity;

  /**
   * Declared as AppCompatTextView, not TextView, so the layout must supply that class, or a
   * subclass, for this ID.
   */
  @NonNull
  public final AppCompatTextView tvNightWeatherThermal;

  @NonNull
  public final TextView tvNowAllergyIndex;

  @NonNull
  public final TextView tvNowColdIndex;

  @NonNull
  public final TextView tvNowDanceIndex;

  @NonNull
  public final TextView tvNowSportIndex;

  @NonNull
  public final TextView tvSunTime;

  @NonNull
  public final TextView tvTemperatureCompare;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * Bound from R.id.tv_text_1. The four tvText fields map to the snake_case IDs tv_text_1 to
   * tv_text_4.
   */
  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvUv;

  @NonNull
  public final AppCompatTextView tvWeatherModerate;

  @NonNull
  public final TextView tvWeatherStatus;

  @NonNull
  public final TextView tvWeatherTemperature;

  @NonNull
  public final TextView tvWind;

  /**
   * A ConstraintLayout found by R.id.weatherCard inside the tree. It is a separate object from the
   * private rootView, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout weatherCard;

  @NonNull
  public final LinearLayout weatherDetailRow;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   * Arguments are positional and many share the type TextView, so swapping two of them in the call
   * in bind would still compile but would wire the wrong views.
   */
  private FragmentWeatherNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AirQualityRingView airQualityRing, @NonNull LinearLayout indicatorRow,
      @NonNull AppCompatImageView ivAiChatEnter, @NonNull AppCompatImageView ivBigIcon,
      @NonNull AppCompatImageView ivWeatherBackground, @NonNull LinearLayout lifeIndexPanel,
      @NonNull LinearLayoutCompat llVideoPlay, @NonNull LinearLayout nowAllergyItem,
      @NonNull LinearLayout nowColdItem, @NonNull LinearLayout nowDanceItem,
      @NonNull LinearLayout nowSportItem, @NonNull RecyclerView rvNowAndTomorrow,
      @NonNull TextView tvAir, @NonNull TextView tvBodyTemp1, @NonNull TextView tvBodyTemp2,
      @NonNull TextView tvBodyTemp3, @NonNull TextView tvBodyTemp4, @NonNull TextView tvFeelsLike,
      @NonNull TextView tvHighLow, @NonNull TextView tvHumidity,
      @NonNull AppCompatTextView tvNightWeatherThermal, @NonNull TextView tvNowAllergyIndex,
      @NonNull TextView tvNowColdIndex, @NonNull TextView tvNowDanceIndex,
      @NonNull TextView tvNowSportIndex, @NonNull TextView tvSunTime,
      @NonNull TextView tvTemperatureCompare, @NonNull TextView tvTemperatureUnit,
      @NonNull TextView tvText1, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull TextView tvText4, @NonNull TextView tvUv,
      @NonNull AppCompatTextView tvWeatherModerate, @NonNull TextView tvWeatherStatus,
      @NonNull TextView tvWeatherTemperature, @NonNull TextView tvWind,
      @NonNull ConstraintLayout weatherCard, @NonNull LinearLayout weatherDetailRow) {
    this.rootView = rootView;
    this.airQualityRing = airQualityRing;
    this.indicatorRow = indicatorRow;
    this.ivAiChatEnter = ivAiChatEnter;
    this.ivBigIcon = ivBigIcon;
    this.ivWeatherBackground = ivWeatherBackground;
    this.lifeIndexPanel = lifeIndexPanel;
    this.llVideoPlay = llVideoPlay;
    this.nowAllergyItem = nowAllergyItem;
    this.nowColdItem = nowColdItem;
    this.nowDanceItem = nowDanceItem;
    this.nowSportItem = nowSportItem;
    this.rvNowAndTomorrow = rvNowAndTomorrow;
    this.tvAir = tvAir;
    this.tvBodyTemp1 = tvBodyTemp1;
    this.tvBodyTemp2 = tvBodyTemp2;
    this.tvBodyTemp3 = tvBodyTemp3;
    this.tvBodyTemp4 = tvBodyTemp4;
    this.tvFeelsLike = tvFeelsLike;
    this.tvHighLow = tvHighLow;
    this.tvHumidity = tvHumidity;
    this.tvNightWeatherThermal = tvNightWeatherThermal;
    this.tvNowAllergyIndex = tvNowAllergyIndex;
    this.tvNowColdIndex = tvNowColdIndex;
    this.tvNowDanceIndex = tvNowDanceIndex;
    this.tvNowSportIndex = tvNowSportIndex;
    this.tvSunTime = tvSunTime;
    this.tvTemperatureCompare = tvTemperatureCompare;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvUv = tvUv;
    this.tvWeatherModerate = tvWeatherModerate;
    this.tvWeatherStatus = tvWeatherStatus;
    this.tvWeatherTemperature = tvWeatherTemperature;
    this.tvWind = tvWind;
    this.weatherCard = weatherCard;
    this.weatherDetailRow = weatherDetailRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static FragmentWeatherNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has no parent to build layout params from for the root.
    // The caller must attach the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params that match the parent's type.
    // Attaching stays false, so inflate returns the layout's own root rather than parent, and that
    // root is what bind expects.
    View root = inflater.inflate(R.layout.fragment_weather_now, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and which contains every listed ID. A
   * missing ID throws NullPointerException, and a root of another type throws ClassCastException.
   */
  @NonNull
  public static FragmentWeatherNowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is declared outside this labeled block so that after a break it still holds the ID that
    // failed. Leaving the block by a break skips the return and goes to the error report below.
    missingId: {
      // Lookups run in constructor order, and only the first failure is reported. For example, if
      // both tvUv and tvWind are absent, the message names tvUv, because its lookup comes first.
      id = R.id.airQualityRing;
      // findChildViewById is generic, so the declared type of this local sets the class that is
      // expected. A view of an unrelated class under this ID throws ClassCastException here rather
      // than giving null.
      AirQualityRingView airQualityRing = ViewBindings.findChildViewById(rootView, id);
      if (airQualityRing == null) {
        break missingId;
      }

      id = R.id.indicatorRow;
      LinearLayout indicatorRow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRow == null) {
        break missingId;
      }

      id = R.id.ivAiChatEnter;
      AppCompatImageView ivAiChatEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivAiChatEnter == null) {
        break missingId;
      }

      id = R.id.ivBigIcon;
      AppCompatImageView ivBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBigIcon == null) {
        break missingId;
      }

      id = R.id.ivWeatherBackground;
      AppCompatImageView ivWeatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherBackground == null) {
        break missingId;
      }

      id = R.id.lifeIndexPanel;
      LinearLayout lifeIndexPanel = ViewBindings.findChildViewById(rootView, id);
      if (lifeIndexPanel == null) {
        break missingId;
      }

      id = R.id.llVideoPlay;
      LinearLayoutCompat llVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlay == null) {
        break missingId;
      }

      id = R.id.nowAllergyItem;
      LinearLayout nowAllergyItem = ViewBindings.findChildViewById(rootView, id);
      if (nowAllergyItem == null) {
        break missingId;
      }

      id = R.id.nowColdItem;
      LinearLayout nowColdItem = ViewBindings.findChildViewById(rootView, id);
      if (nowColdItem == null) {
        break missingId;
      }

      id = R.id.nowDanceItem;
      LinearLayout nowDanceItem = ViewBindings.findChildViewById(rootView, id);
      if (nowDanceItem == null) {
        break missingId;
      }

      id = R.id.nowSportItem;
      LinearLayout nowSportItem = ViewBindings.findChildViewById(rootView, id);
      if (nowSportItem == null) {
        break missingId;
      }

      id = R.id.rvNowAndTomorrow;
      RecyclerView rvNowAndTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (rvNowAndTomorrow == null) {
        break missingId;
      }

      id = R.id.tvAir;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      // The R.id constant must match the layout's ID exactly. Here it is tv_body_temp_1, while the
      // field is named tvBodyTemp1.
      id = R.id.tv_body_temp_1;
      TextView tvBodyTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTemp1 == null) {
        break missingId;
      }

      id = R.id.tv_body_temp_2;
      TextView tvBodyTemp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTemp2 == null) {
        break missingId;
      }

      id = R.id.tv_body_temp_3;
      TextView tvBodyTemp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTemp3 == null) {
        break missingId;
      }

      id = R.id.tv_body_temp_4;
      TextView tvBodyTemp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTemp4 == null) {
        break missingId;
      }

      id = R.id.tvFeelsLike;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
        break missingId;
      }

      id = R.id.tvHighLow;
      TextView tvHighLow = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLow == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvNightWeatherThermal;
      AppCompatTextView tvNightWeatherThermal = ViewBindings.findChildViewById(rootView, id);
      if (tvNightWeatherThermal == null) {
        break missingId;
      }

      id = R.id.tvNowAllergyIndex;
      TextView tvNowAllergyIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvNowAllergyIndex == null) {
        break missingId;
      }

      id = R.id.tvNowColdIndex;
      TextView tvNowColdIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvNowColdIndex == null) {
        break missingId;
      }

      id = R.id.tvNowDanceIndex;
      TextView tvNowDanceIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvNowDanceIndex == null) {
        break missingId;
      }

      id = R.id.tvNowSportIndex;
      TextView tvNowSportIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvNowSportIndex == null) {
        break missingId;
      }

      id = R.id.tvSunTime;
      TextView tvSunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunTime == null) {
        break missingId;
      }

      id = R.id.tvTemperatureCompare;
      TextView tvTemperatureCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureCompare == null) {
        break missingId;
      }

      id = R.id.tvTemperatureUnit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_text_1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text_2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text_3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tv_text_4;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.tvUv;
      TextView tvUv = ViewBindings.findChildViewById(rootView, id);
      if (tvUv == null) {
        break missingId;
      }

      id = R.id.tvWeatherModerate;
      AppCompatTextView tvWeatherModerate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherModerate == null) {
        break missingId;
      }

      id = R.id.tvWeatherStatus;
      TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      id = R.id.tvWeatherTemperature;
      TextView tvWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperature == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.weatherCard;
      ConstraintLayout weatherCard = ViewBindings.findChildViewById(rootView, id);
      if (weatherCard == null) {
        break missingId;
      }

      id = R.id.weatherDetailRow;
      LinearLayout weatherDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailRow == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView is checked only
      // here, so a root that is not a ConstraintLayout fails after all the children were found.
      return new FragmentWeatherNowBinding((ConstraintLayout) rootView, airQualityRing,
          indicatorRow, ivAiChatEnter, ivBigIcon, ivWeatherBackground, lifeIndexPanel, llVideoPlay,
          nowAllergyItem, nowColdItem, nowDanceItem, nowSportItem, rvNowAndTomorrow, tvAir,
          tvBodyTemp1, tvBodyTemp2, tvBodyTemp3, tvBodyTemp4, tvFeelsLike, tvHighLow, tvHumidity,
          tvNightWeatherThermal, tvNowAllergyIndex, tvNowColdIndex, tvNowDanceIndex,
          tvNowSportIndex, tvSunTime, tvTemperatureCompare, tvTemperatureUnit, tvText1, tvText2,
          tvText3, tvText4, tvUv, tvWeatherModerate, tvWeatherStatus, tvWeatherTemperature, tvWind,
          weatherCard, weatherDetailRow);
    }
    // getResourceName returns the full package:type/entry form, so a missing weatherCard shows up
    // with the suffix :id/weatherCard.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and its IDs shows up here, at bind time, instead of later as a
    // null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
