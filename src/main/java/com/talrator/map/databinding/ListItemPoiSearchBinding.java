/*
 * Ties the list_item_poi_search layout to a CardView root and four typed child views. The inflate
 * overloads inflate the layout and may attach it to a parent. bind resolves ivToNavi, tvAddress,
 * tvDistance and tvName in that order, and builds the binding only when all four exist. A missing
 * child ends the process with a NullPointerException carrying that child's resource name.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemPoiSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivToNavi;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvName;

  private ListItemPoiSearchBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivToNavi, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivToNavi = ivToNavi;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPoiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so nothing attaches and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPoiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the item's CardView rather than parent;
    // attachment, which needs a non-null parent, happens only in the branch below.
    View root = inflater.inflate(R.layout.list_item_poi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPoiSearchBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order here decides which id is reported when more than one child is absent.
      id = R.id.ivToNavi;
      AppCompatImageView ivToNavi = ViewBindings.findChildViewById(rootView, id);
      if (ivToNavi == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must actually be a CardView, otherwise this cast throws ClassCastException after
      // all lookups have succeeded.
      return new ListItemPoiSearchBinding((CardView) rootView, ivToNavi, tvAddress, tvDistance,
          tvName);
    }
    // For example, if only tvDistance is absent, id equals R.id.tvDistance here and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
