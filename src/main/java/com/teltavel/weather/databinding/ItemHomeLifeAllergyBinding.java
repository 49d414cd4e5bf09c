/*
 * Binds the allergy entry of the home life section: a LinearLayout root with one required
 * TextView, tvLifeAllergy. inflate builds it, and bind looks up that single child, either
 * returning the binding or throwing with the child's resource name.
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
 * Binding for item_home_life_allergy (its root is the include lifeAllergyItem).
 */
public final class ItemHomeLifeAllergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLifeAllergy;

  /**
   * Private; instances come only from bind.
   */
  private ItemHomeLifeAllergyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLifeAllergy) {
    this.rootView = rootView;
    this.tvLifeAllergy = tvLifeAllergy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLifeAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLifeAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, and only when asked.
    View root = inflater.inflate(R.layout.item_home_life_allergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLifeAllergyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLifeAllergy;
      TextView tvLifeAllergy = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeAllergy == null) {
        break missingId;
      }

      // Reached once tvLifeAllergy is found; the root must be a LinearLayout for the cast.
      return new ItemHomeLifeAllergyBinding((LinearLayout) rootView, tvLifeAllergy);
    }
    // Only one id is tried, so a failure here always names tvLifeAllergy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
