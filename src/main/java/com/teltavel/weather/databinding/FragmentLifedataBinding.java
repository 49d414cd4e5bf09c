/*
 * Wraps the view tree of the fragment_lifedata layout, whose root is a ConstraintLayout, and
 * exposes a title container, its title text and a RecyclerView as final fields. The inflate
 * overloads inflate the layout and forward the root to bind, which resolves the three IDs in order
 * and throws on the first one it cannot find.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentLifedataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fgWeatherLiveinfo;

  @NonNull
  public final TextView fgWeatherLiveinfoTitle;

  @NonNull
  public final RecyclerView rvLifeData;

  private FragmentLifedataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fgWeatherLiveinfo, @NonNull TextView fgWeatherLiveinfoTitle,
      @NonNull RecyclerView rvLifeData) {
    this.rootView = rootView;
    this.fgWeatherLiveinfo = fgWeatherLiveinfo;
    this.fgWeatherLiveinfoTitle = fgWeatherLiveinfoTitle;
    this.rvLifeData = rvLifeData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifedataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attach and no container layout params, which is why attachToParent is
    // fixed to false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifedataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the explicit addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lifedata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifedataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fg_weather_liveinfo;
      RelativeLayout fgWeatherLiveinfo = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfo == null) {
        break missingId;
      }

      id = R.id.fg_weather_liveinfo_title;
      TextView fgWeatherLiveinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgWeatherLiveinfoTitle == null) {
        break missingId;
      }

      id = R.id.rvLifeData;
      RecyclerView rvLifeData = ViewBindings.findChildViewById(rootView, id);
      if (rvLifeData == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all three lookups have already passed.
      return new FragmentLifedataBinding((ConstraintLayout) rootView, fgWeatherLiveinfo,
          fgWeatherLiveinfoTitle, rvLifeData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
