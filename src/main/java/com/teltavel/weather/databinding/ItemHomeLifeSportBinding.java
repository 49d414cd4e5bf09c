/*
 * Binds the item_home_life_sport layout: a LinearLayout root holding the TextView tvLifeSport.
 * inflate builds the view tree and delegates to bind, which resolves the TextView by id once and
 * keeps it in a final field, or throws when it is absent.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for item_home_life_sport (its root is the include lifeSportItem).
 */
public final class ItemHomeLifeSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeSport;

  private ItemHomeLifeSportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeSport) {
    this.rootView = rootView;
    this.tvLifeSport = tvLifeSport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLifeSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLifeSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Only when attachToParent is true is the root added to
    // parent afterwards, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_home_life_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLifeSportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLifeSport;
      // Returns null when no view in rootView carries this id, and the next check turns that into
      // a break out of the block.
      TextView tvLifeSport = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeSport == null) {
        break missingId;
      }

      return new ItemHomeLifeSportBinding((LinearLayout) rootView, tvLifeSport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
