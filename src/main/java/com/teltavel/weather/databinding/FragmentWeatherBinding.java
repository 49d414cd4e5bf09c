/*
 * Holds typed references to the nine FrameLayout containers in the fragment_weather layout, whose
 * root is a NestedScrollView. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each container by ID under the root and hands them all to the private constructor, so
 * every public field is set once and is non-null afterwards. If the layout lacks any of these IDs,
 * bind throws instead of returning a partial binding.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frame15Day;

  @NonNull
  public final FrameLayout frame24H;

  @NonNull
  public final FrameLayout frame30Day;

  @NonNull
  public final FrameLayout frameCalendar1;

  @NonNull
  public final FrameLayout frameFishing;

  @NonNull
  public final FrameLayout frameLifeData;

  @NonNull
  public final FrameLayout frameMoreDay;

  @NonNull
  public final FrameLayout frameNow;

  @NonNull
  public final FrameLayout frameSunrise;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded, so the NonNull marks
   * hold for every field.
   */
  private FragmentWeatherBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frame15Day, @NonNull FrameLayout frame24H,
      @NonNull FrameLayout frame30Day, @NonNull FrameLayout frameCalendar1,
      @NonNull FrameLayout frameFishing, @NonNull FrameLayout frameLifeData,
      @NonNull FrameLayout frameMoreDay, @NonNull FrameLayout frameNow,
      @NonNull FrameLayout frameSunrise) {
    this.rootView = rootView;
    this.frame15Day = frame15Day;
    this.frame24H = frame24H;
    this.frame30Day = frame30Day;
    this.frameCalendar1 = frameCalendar1;
    this.frameFishing = frameFishing;
    this.frameLifeData = frameLifeData;
    this.frameMoreDay = frameMoreDay;
    this.frameNow = frameNow;
    this.frameSunrise = frameSunrise;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the call returns the layout's own root and
    // not the parent. The parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of by the inflater, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in field order. If frame24H and frameNow are both absent, the message names
    // frame24H, because it is checked first.
    missingId: {
      id = R.id.frame15Day;
      FrameLayout frame15Day = ViewBindings.findChildViewById(rootView, id);
      if (frame15Day == null) {
        break missingId;
      }

      id = R.id.frame24H;
      FrameLayout frame24H = ViewBindings.findChildViewById(rootView, id);
      if (frame24H == null) {
        break missingId;
      }

      id = R.id.frame30Day;
      FrameLayout frame30Day = ViewBindings.findChildViewById(rootView, id);
      if (frame30Day == null) {
        break missingId;
      }

      id = R.id.frameCalendar1;
      FrameLayout frameCalendar1 = ViewBindings.findChildViewById(rootView, id);
      if (frameCalendar1 == null) {
        break missingId;
      }

      id = R.id.frameFishing;
      FrameLayout frameFishing = ViewBindings.findChildViewById(rootView, id);
      if (frameFishing == null) {
        break missingId;
      }

      id = R.id.frameLifeData;
      FrameLayout frameLifeData = ViewBindings.findChildViewById(rootView, id);
      if (frameLifeData == null) {
        break missingId;
      }

      id = R.id.frameMoreDay;
      FrameLayout frameMoreDay = ViewBindings.findChildViewById(rootView, id);
      if (frameMoreDay == null) {
        break missingId;
      }

      id = R.id.frameNow;
      FrameLayout frameNow = ViewBindings.findChildViewById(rootView, id);
      if (frameNow == null) {
        break missingId;
      }

      id = R.id.frameSunrise;
      FrameLayout frameSunrise = ViewBindings.findChildViewById(rootView, id);
      if (frameSunrise == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView. Any other root type fails here with
      // ClassCastException, after every lookup has already passed.
      return new FragmentWeatherBinding((NestedScrollView) rootView, frame15Day, frame24H,
          frame30Day, frameCalendar1, frameFishing, frameLifeData, frameMoreDay, frameNow,
          frameSunrise);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception when the layout and this binding disagree about which IDs exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
