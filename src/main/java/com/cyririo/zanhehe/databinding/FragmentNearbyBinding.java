/*
 * Binds R.layout.fragment_nearby, rooted in a FrameLayout. Both inflate overloads create the tree
 * and delegate to bind. bind looks up nine child views by id in field order and constructs the
 * binding only if all are found. Otherwise it throws NullPointerException for the first absent id,
 * so the public fields are never null on a returned instance.
 */
package com.cyririo.zanhehe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyririo.zanhehe.R;

public final class FragmentNearbyBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the type that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardGuessEmpty;

  @NonNull
  public final FrameLayout nearbyMapContainer;

  @NonNull
  public final RecyclerView rvGuess;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView tvGuessEmptyDesc;

  @NonNull
  public final TextView tvGuessEmptyTitle;

  @NonNull
  public final TextView tvGuessTitle;

  @NonNull
  public final TextView tvSearch;

  /**
   * Assigns references only. bind has already confirmed that each argument was found.
   */
  private FragmentNearbyBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardGuessEmpty, @NonNull FrameLayout nearbyMapContainer,
      @NonNull RecyclerView rvGuess, @NonNull RecyclerView rvRecommend,
      @NonNull CardView searchCard, @NonNull TextView tvGuessEmptyDesc,
      @NonNull TextView tvGuessEmptyTitle, @NonNull TextView tvGuessTitle,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.cardGuessEmpty = cardGuessEmpty;
    this.nearbyMapContainer = nearbyMapContainer;
    this.rvGuess = rvGuess;
    this.rvRecommend = rvRecommend;
    this.searchCard = searchCard;
    this.tvGuessEmptyDesc = tvGuessEmptyDesc;
    this.tvGuessEmptyTitle = tvGuessEmptyTitle;
    this.tvGuessTitle = tvGuessTitle;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built from the root element's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching LayoutParams. Attaching happens below, so the
    // value handed to bind is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_nearby, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break.
    int id;
    // Each null result breaks out at once, so later lookups are skipped and id keeps the first
    // missing one.
    missingId: {
      id = R.id.cardGuessEmpty;
      // A view with this id but not a CardView causes ClassCastException at this assignment
      // instead of the missing-view exception.
      CardView cardGuessEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardGuessEmpty == null) {
        break missingId;
      }

      id = R.id.nearbyMapContainer;
      FrameLayout nearbyMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMapContainer == null) {
        break missingId;
      }

      id = R.id.rvGuess;
      RecyclerView rvGuess = ViewBindings.findChildViewById(rootView, id);
      if (rvGuess == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.searchCard;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.tvGuessEmptyDesc;
      TextView tvGuessEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvGuessEmptyTitle;
      TextView tvGuessEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvGuessTitle;
      TextView tvGuessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessTitle == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all nine lookups. A different root type therefore fails
      // with ClassCastException only when every child is present.
      return new FragmentNearbyBinding((FrameLayout) rootView, cardGuessEmpty, nearbyMapContainer,
          rvGuess, rvRecommend, searchCard, tvGuessEmptyDesc, tvGuessEmptyTitle, tvGuessTitle,
          tvSearch);
    }
    // Names the first missing view, for example "com.cyririo.zanhehe:id/cardGuessEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
