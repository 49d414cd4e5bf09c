/*
 * Ties the list_item_route_planning layout to typed fields: a ConstraintLayout root and four text
 * views. The inflate overloads inflate the layout and pass it to bind. bind treats the root itself
 * as clContent and then looks up the text views in order. The binding exists only if all of them
 * are found; otherwise a NullPointerException names the first id that is missing.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemRoutePlanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvLightCount;

  @NonNull
  public final AppCompatTextView tvPlanName;

  private ListItemRoutePlanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatTextView tvDistance,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvLightCount,
      @NonNull AppCompatTextView tvPlanName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvLightCount = tvLightCount;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePlanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout itself; the addView branch below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_route_planning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePlanningBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Not found by id: the root doubles as clContent. This cast runs before any lookup, so a
      // root that is not a ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Order matters for reporting: if tvDistance and tvPlanName are both absent, only tvDistance
      // is named.
      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLightCount;
      AppCompatTextView tvLightCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLightCount == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      AppCompatTextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // clContent and getRoot() return one and the same view.
      return new ListItemRoutePlanningBinding((ConstraintLayout) rootView, clContent, tvDistance,
          tvDuration, tvLightCount, tvPlanName);
    }
    // For example, if tvLightCount is absent, id holds R.id.tvLightCount here, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
