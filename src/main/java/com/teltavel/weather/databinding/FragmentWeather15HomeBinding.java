/*
 * Binds the fragment_weather_15_home layout, whose root is a FrameLayout, to twelve typed fields.
 * These are four FrameLayout containers, a date RecyclerView, a TitleBar, an image view and four
 * text views, plus a second reference to the root. inflate creates the layout and passes its root
 * to bind, which checks eleven child IDs in a fixed order and either builds the binding or throws
 * naming the first missing one. getRoot and the public root field return the same object.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.talrator.common.widget.TitleBar;

public final class FragmentWeather15HomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame24Hour;

  @NonNull
  public final FrameLayout frameFishing;

  @NonNull
  public final FrameLayout frameLife;

  @NonNull
  public final FrameLayout frameSunrise;

  @NonNull
  public final AppCompatImageView ivWeatherState;

  /**
   * The same object as rootView, set from a cast in bind rather than a lookup, so it needs no ID
   * and is never null-checked; callers may use either this field or getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvReleaseTime;

  @NonNull
  public final AppCompatTextView tvTemp;

  @NonNull
  public final AppCompatTextView tvWeatherState;

  @NonNull
  public final AppCompatTextView tvWeatherTempInfo;

  /**
   * Private so that instances come only from bind, which receives root and rootView as the same
   * view.
   */
  private FragmentWeather15HomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frame24Hour, @NonNull FrameLayout frameFishing,
      @NonNull FrameLayout frameLife, @NonNull FrameLayout frameSunrise,
      @NonNull AppCompatImageView ivWeatherState, @NonNull FrameLayout root,
      @NonNull RecyclerView rvDate, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvReleaseTime, @NonNull AppCompatTextView tvTemp,
      @NonNull AppCompatTextView tvWeatherState, @NonNull AppCompatTextView tvWeatherTempInfo) {
    this.rootView = rootView;
    this.frame24Hour = frame24Hour;
    this.frameFishing = frameFishing;
    this.frameLife = frameLife;
    this.frameSunrise = frameSunrise;
    this.ivWeatherState = ivWeatherState;
    this.root = root;
    this.rvDate = rvDate;
    this.titleBar = titleBar;
    this.tvReleaseTime = tvReleaseTime;
    this.tvTemp = tvTemp;
    this.tvWeatherState = tvWeatherState;
    this.tvWeatherTempInfo = tvWeatherTempInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeather15HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout parameters from a parent; the caller attaches it
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeather15HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the FrameLayout root itself rather than parent; the manual
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather_15_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeather15HomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Each findChildViewById result is cast to the variable's type on assignment, so a view of the
    // wrong class under a correct ID throws ClassCastException rather than the missing-view
    // exception.
    missingId: {
      id = R.id.frame24Hour;
      FrameLayout frame24Hour = ViewBindings.findChildViewById(rootView, id);
      if (frame24Hour == null) {
        break missingId;
      }

      id = R.id.frameFishing;
      FrameLayout frameFishing = ViewBindings.findChildViewById(rootView, id);
      if (frameFishing == null) {
        break missingId;
      }

      id = R.id.frameLife;
      FrameLayout frameLife = ViewBindings.findChildViewById(rootView, id);
      if (frameLife == null) {
        break missingId;
      }

      id = R.id.frameSunrise;
      FrameLayout frameSunrise = ViewBindings.findChildViewById(rootView, id);
      if (frameSunrise == null) {
        break missingId;
      }

      id = R.id.ivWeatherState;
      AppCompatImageView ivWeatherState = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherState == null) {
        break missingId;
      }

      // The root needs no lookup; the cast sits after the ivWeatherState check, so a missing
      // earlier child is reported before a root of the wrong type would fail.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rvDate;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvReleaseTime;
      AppCompatTextView tvReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      AppCompatTextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvWeatherState;
      AppCompatTextView tvWeatherState = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherState == null) {
        break missingId;
      }

      id = R.id.tvWeatherTempInfo;
      AppCompatTextView tvWeatherTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTempInfo == null) {
        break missingId;
      }

      // root and the cast rootView are the same view, passed twice so both the private rootView
      // and the public root field are filled.
      return new FragmentWeather15HomeBinding((FrameLayout) rootView, frame24Hour, frameFishing,
          frameLife, frameSunrise, ivWeatherState, root, rvDate, titleBar, tvReleaseTime, tvTemp,
          tvWeatherState, tvWeatherTempInfo);
    }
    // As in the other bindings, id holds the failed lookup; for example, if rvDate is missing, the
    // five lookups before it pass, the root cast succeeds, and the message names R.id.rvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
