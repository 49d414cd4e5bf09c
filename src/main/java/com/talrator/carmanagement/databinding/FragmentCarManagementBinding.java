/*
 * Binds the car management fragment's layout to typed view references. inflate expands
 * R.layout.fragment_car_management and passes the root to bind. bind finds each of the eighteen
 * child views by id and hands them, with the NestedScrollView root, to the private constructor. An
 * instance exists only if every lookup succeeded, and its fields never change afterwards.
 */
package com.talrator.carmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.carmanagement.R;
import com.talrator.common.widget.StatusBarView;

/**
 * Every public field is non-null, because bind throws instead of building an instance when any
 * child is missing.
 */
public final class FragmentCarManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameEmpty;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayoutCompat llAddCarInfo;

  @NonNull
  public final LinearLayoutCompat llIndex;

  @NonNull
  public final LinearLayoutCompat llResult;

  /**
   * The three radio buttons are looked up from the root like every other child, not through
   * rgCarType, so each needs only an id that can be found under the root.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgCarType;

  @NonNull
  public final RecyclerView rvCarList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final AppCompatTextView tvCarManager;

  @NonNull
  public final AppCompatTextView tvIndex1;

  @NonNull
  public final AppCompatTextView tvIndex2;

  @NonNull
  public final AppCompatTextView tvIndex3;

  @NonNull
  public final AppCompatTextView tvRatio;

  @NonNull
  public final AppCompatTextView tvRatioTips;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private FragmentCarManagementBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameEmpty, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayoutCompat llAddCarInfo, @NonNull LinearLayoutCompat llIndex,
      @NonNull LinearLayoutCompat llResult, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioGroup rgCarType, @NonNull RecyclerView rvCarList,
      @NonNull SeekBar seekBar, @NonNull StatusBarView statusBar,
      @NonNull AppCompatTextView tvCarManager, @NonNull AppCompatTextView tvIndex1,
      @NonNull AppCompatTextView tvIndex2, @NonNull AppCompatTextView tvIndex3,
      @NonNull AppCompatTextView tvRatio, @NonNull AppCompatTextView tvRatioTips) {
    this.rootView = rootView;
    this.frameEmpty = frameEmpty;
    this.frameLayout = frameLayout;
    this.llAddCarInfo = llAddCarInfo;
    this.llIndex = llIndex;
    this.llResult = llResult;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgCarType = rgCarType;
    this.rvCarList = rvCarList;
    this.seekBar = seekBar;
    this.statusBar = statusBar;
    this.tvCarManager = tvCarManager;
    this.tvIndex1 = tvIndex1;
    this.tvIndex2 = tvIndex2;
    this.tvIndex3 = tvIndex3;
    this.tvRatio = tvRatio;
    this.tvRatioTips = tvRatioTips;
  }

  /**
   * Returns the scroll view that bind received, i.e. the top view of the layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent until the caller
   * attaches it somewhere.
   */
  @NonNull
  public static FragmentCarManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always asked not to attach, so it returns the layout's own root rather than
   * the parent. The parent is still passed so the root's layout params are built for it.
   * Attaching, when requested, is done afterwards with addView.
   */
  @NonNull
  public static FragmentCarManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets any failed lookup jump past the constructor call. Because id is
   * reassigned before each lookup, it still holds the missing view's id after a break. Lookups run
   * in field order, so only the first missing view is reported.
   */
  @NonNull
  public static FragmentCarManagementBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, fails with its resource name.
    int id;
    missingId: {
      id = R.id.frameEmpty;
      FrameLayout frameEmpty = ViewBindings.findChildViewById(rootView, id);
      if (frameEmpty == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.llAddCarInfo;
      LinearLayoutCompat llAddCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddCarInfo == null) {
        break missingId;
      }

      id = R.id.llIndex;
      LinearLayoutCompat llIndex = ViewBindings.findChildViewById(rootView, id);
      if (llIndex == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayoutCompat llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rgCarType;
      RadioGroup rgCarType = ViewBindings.findChildViewById(rootView, id);
      if (rgCarType == null) {
        break missingId;
      }

      id = R.id.rvCarList;
      RecyclerView rvCarList = ViewBindings.findChildViewById(rootView, id);
      if (rvCarList == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvCarManager;
      AppCompatTextView tvCarManager = ViewBindings.findChildViewById(rootView, id);
      if (tvCarManager == null) {
        break missingId;
      }

      id = R.id.tvIndex1;
      AppCompatTextView tvIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex1 == null) {
        break missingId;
      }

      id = R.id.tvIndex2;
      AppCompatTextView tvIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex2 == null) {
        break missingId;
      }

      id = R.id.tvIndex3;
      AppCompatTextView tvIndex3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex3 == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      AppCompatTextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tvRatioTips;
      AppCompatTextView tvRatioTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioTips == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a NestedScrollView; any other root type
      // throws ClassCastException here, after all the children were found.
      return new FragmentCarManagementBinding((NestedScrollView) rootView, frameEmpty, frameLayout,
          llAddCarInfo, llIndex, llResult, rb1, rb2, rb3, rgCarType, rvCarList, seekBar, statusBar,
          tvCarManager, tvIndex1, tvIndex2, tvIndex3, tvRatio, tvRatioTips);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive null or a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
