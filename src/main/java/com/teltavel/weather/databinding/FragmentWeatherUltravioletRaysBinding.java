/*
 * Binds the UV index section: under a LinearLayout root it looks up a state label, a SeekBar and
 * two TextViews, checking each in a fixed order inside one labeled block. A missing child ends the
 * block early, and the shared tail throws with that child's resource name; otherwise all four
 * views go into the private constructor. Both inflate overloads feed this same bind, so the checks
 * apply however the view was created.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.teltavel.weather.R;

/**
 * Binding for fragment_weather_ultraviolet_rays: the UV state, its level bar, the advice and the detail link.
 */
public final class FragmentWeatherUltravioletRaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUVState;

  @NonNull
  public final SeekBar seekbarUv;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvDetail;

  private FragmentWeatherUltravioletRaysBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUVState, @NonNull SeekBar seekbarUv, @NonNull TextView tvTips, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.tvUVState = tvUVState;
    this.seekbarUv = seekbarUv;
    this.tvTips = tvTips;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherUltravioletRaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherUltravioletRaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned here because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_weather_ultraviolet_rays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherUltravioletRaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvUVState;
      TextView tvUVState = ViewBindings.findChildViewById(rootView, id);
      if (tvUVState == null) {
        break missingId;
      }

      // This id uses underscores while the field is seekbarUv; the lookup must use R.id.seekbar_uv
      // exactly as the layout names it.
      id = R.id.seekbar_uv;
      SeekBar seekbarUv = ViewBindings.findChildViewById(rootView, id);
      if (seekbarUv == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // Reached once all four lookups returned non-null; the root cast needs a LinearLayout.
      return new FragmentWeatherUltravioletRaysBinding((LinearLayout) rootView, tvUVState, seekbarUv, tvTips, tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvTips is missing while tvDetail exists, id still holds R.id.tvTips and the
    // message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
