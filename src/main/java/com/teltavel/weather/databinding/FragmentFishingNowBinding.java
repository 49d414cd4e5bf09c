/*
 * Wraps the view tree of the fragment_fishing_now layout and exposes its five named children as
 * final fields, so callers reach them without calling findViewById themselves. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called on a tree
 * the caller has already inflated. bind looks up each child by ID in a fixed order and throws on
 * the first one that is absent, so a returned instance has every field set.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class FragmentFishingNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout trendTitle;

  @NonNull
  public final TextView tvFishingDesc;

  @NonNull
  public final TextView tvFishingState;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * Private, so each instance comes from bind after all five lookups have returned non-null views.
   */
  private FragmentFishingNowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull RelativeLayout trendTitle, @NonNull TextView tvFishingDesc,
      @NonNull TextView tvFishingState, @NonNull TextView tvTrendTitle) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.trendTitle = trendTitle;
    this.tvFishingDesc = tvFishingDesc;
    this.tvFishingState = tvFishingState;
    this.tvTrendTitle = tvTrendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFishingNowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFishingNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by the next step. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fishing_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFishingNowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.trend_title;
      RelativeLayout trendTitle = ViewBindings.findChildViewById(rootView, id);
      if (trendTitle == null) {
        // Example: if ll_more resolves but trend_title does not, id already holds R.id.trend_title
        // when this break runs, so the exception names trend_title.
        break missingId;
      }

      id = R.id.tvFishingDesc;
      TextView tvFishingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFishingDesc == null) {
        break missingId;
      }

      id = R.id.tvFishingState;
      TextView tvFishingState = ViewBindings.findChildViewById(rootView, id);
      if (tvFishingState == null) {
        break missingId;
      }

      id = R.id.tv_trend_title;
      TextView tvTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new FragmentFishingNowBinding((LinearLayout) rootView, llMore, trendTitle,
          tvFishingDesc, tvFishingState, tvTrendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
