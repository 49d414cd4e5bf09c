/*
 * Binds the fragment_day_15 layout: a FrameLayout root holding five FrameLayout slots, a
 * RecyclerView, a TitleBar, an image view and four text views. inflate creates the tree, left
 * detached unless asked otherwise, and bind fetches the twelve required views in field order. It
 * stops at the first missing id and throws a NullPointerException that names it. The object only
 * holds references and sets no adapter or content on any view.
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

public final class FragmentDay15Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five FrameLayout fields share one type, so only their ids tell them apart; the constructor
   * call in bind must keep them in the same order.
   */
  @NonNull
  public final FrameLayout frame15Day;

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

  @NonNull
  public final RecyclerView rvDate;

  /**
   * Its type comes from com.talrator.common.widget rather than the platform or androidx, so this
   * class cannot compile or load without that package.
   */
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

  private FragmentDay15Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame15Day,
      @NonNull FrameLayout frame24Hour, @NonNull FrameLayout frameFishing,
      @NonNull FrameLayout frameLife, @NonNull FrameLayout frameSunrise,
      @NonNull AppCompatImageView ivWeatherState, @NonNull RecyclerView rvDate,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvReleaseTime,
      @NonNull AppCompatTextView tvTemp, @NonNull AppCompatTextView tvWeatherState,
      @NonNull AppCompatTextView tvWeatherTempInfo) {
    this.rootView = rootView;
    this.frame15Day = frame15Day;
    this.frame24Hour = frame24Hour;
    this.frameFishing = frameFishing;
    this.frameLife = frameLife;
    this.frameSunrise = frameSunrise;
    this.ivWeatherState = ivWeatherState;
    this.rvDate = rvDate;
    this.titleBar = titleBar;
    this.tvReleaseTime = tvReleaseTime;
    this.tvTemp = tvTemp;
    this.tvWeatherState = tvWeatherState;
    this.tvWeatherTempInfo = tvWeatherTempInfo;
  }

  /**
   * Returns the FrameLayout passed to bind, which is separate from the five FrameLayout fields
   * found below it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDay15Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not turned into layout params, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDay15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root even when a parent is
    // given. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_day_15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout. That rootView is a FrameLayout is
   * checked only by the cast at the end.
   */
  @NonNull
  public static FragmentDay15Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame15Day;
      FrameLayout frame15Day = ViewBindings.findChildViewById(rootView, id);
      if (frame15Day == null) {
        break missingId;
      }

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

      id = R.id.rvDate;
      // rvDate is only found here; this class sets neither a layout manager nor an adapter on it.
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The layout must use TitleBar from com.talrator.common.widget, or a subclass of it, under this
      // id. Any other class fails the same way.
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

      // Reached only if all twelve lookups succeed; the FrameLayout cast on rootView is the last
      // check before construction.
      return new FragmentDay15Binding((FrameLayout) rootView, frame15Day, frame24Hour, frameFishing,
          frameLife, frameSunrise, ivWeatherState, rvDate, titleBar, tvReleaseTime, tvTemp,
          tvWeatherState, tvWeatherTempInfo);
    }
    // The message ends with the resource name, for example package:id/tvReleaseTime when that view
    // is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
