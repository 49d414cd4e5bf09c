/*
 * Binds one row of the car list to typed references. inflate expands R.layout.list_item_car_info
 * and gives the root to bind. bind finds the nine children by id and passes them, with the
 * CardView root, to the private constructor. Each row binding holds only these final references,
 * set once.
 */
package com.talrator.carmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.carmanagement.R;

/**
 * Every public field is non-null because bind refuses to construct the binding when any child is
 * absent.
 */
public final class ListItemCarInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as plain View, so bind accepts any view type under that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final LinearLayoutCompat llFunc;

  @NonNull
  public final AppCompatTextView tvCarEnergyType;

  @NonNull
  public final AppCompatTextView tvCarEngineNumber;

  @NonNull
  public final AppCompatTextView tvCarModel;

  @NonNull
  public final AppCompatTextView tvCarNumber;

  @NonNull
  public final AppCompatTextView tvCarVin;

  /**
   * Private so only bind, after checking each lookup, can create an instance.
   */
  private ListItemCarInfoBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEdit,
      @NonNull LinearLayoutCompat llFunc, @NonNull AppCompatTextView tvCarEnergyType,
      @NonNull AppCompatTextView tvCarEngineNumber, @NonNull AppCompatTextView tvCarModel,
      @NonNull AppCompatTextView tvCarNumber, @NonNull AppCompatTextView tvCarVin) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.llFunc = llFunc;
    this.tvCarEnergyType = tvCarEnergyType;
    this.tvCarEngineNumber = tvCarEngineNumber;
    this.tvCarModel = tvCarModel;
    this.tvCarNumber = tvCarNumber;
    this.tvCarVin = tvCarVin;
  }

  /**
   * Returns the CardView bind was given, the top of the row layout.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so it returns the row's root rather than the parent;
   * passing the parent still sizes the layout params for it. addView attaches only when the caller
   * asks.
   */
  @NonNull
  public static ListItemCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, fails with its resource name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor. id keeps the id of
    // the failed lookup for the message after the block, and lookups stop at the first missing
    // view.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llFunc;
      LinearLayoutCompat llFunc = ViewBindings.findChildViewById(rootView, id);
      if (llFunc == null) {
        break missingId;
      }

      id = R.id.tvCarEnergyType;
      AppCompatTextView tvCarEnergyType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEnergyType == null) {
        break missingId;
      }

      id = R.id.tvCarEngineNumber;
      AppCompatTextView tvCarEngineNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEngineNumber == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      AppCompatTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarNumber;
      AppCompatTextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvCarVin;
      AppCompatTextView tvCarVin = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVin == null) {
        break missingId;
      }

      // The cast requires the row layout's top element to be a CardView; otherwise
      // ClassCastException is thrown even though every child was found.
      return new ListItemCarInfoBinding((CardView) rootView, divider, ivDelete, ivEdit, llFunc,
          tvCarEnergyType, tvCarEngineNumber, tvCarModel, tvCarNumber, tvCarVin);
    }
    // Converts the numeric id to its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
