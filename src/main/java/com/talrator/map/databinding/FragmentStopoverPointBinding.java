/*
 * Keeps typed references to the children of the fragment_stopover_point layout and its
 * ConstraintLayout root. Each inflate overload inflates the layout and hands the root to bind,
 * which fills all eleven fields in one pass. The first child ID that cannot be found stops the
 * pass with an exception. Once built, the binding is fixed, because every field is final and set
 * only by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.common.widget.CNativeAdView;
import com.talrator.common.widget.StatusBarView;
import com.talrator.map.R;

public final class FragmentStopoverPointBinding implements ViewBinding {
    /**
     * Private root. It is exposed only through getRoot, with its concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field holds a non-null view for any instance, since bind constructs the
     * object only after all lookups succeed.
     */
    @NonNull
    public final CNativeAdView adView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView ivAddPoint;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivChange;

    @NonNull
    public final RecyclerView rvSearchResult;

    @NonNull
    public final RecyclerView rvStopoverPoint;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final AppCompatTextView tvAddPoint;

    @NonNull
    public final AppCompatTextView tvFinish;

    @NonNull
    public final AppCompatTextView tvPointCount;

    /**
     * The private constructor only assigns fields. bind is its sole caller and does all the
     * checking beforehand.
     */
    private FragmentStopoverPointBinding(@NonNull ConstraintLayout rootView,
            @NonNull CNativeAdView adView, @NonNull CardView cardView,
            @NonNull AppCompatImageView ivAddPoint, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivChange, @NonNull RecyclerView rvSearchResult,
            @NonNull RecyclerView rvStopoverPoint, @NonNull StatusBarView statusBar,
            @NonNull AppCompatTextView tvAddPoint, @NonNull AppCompatTextView tvFinish,
            @NonNull AppCompatTextView tvPointCount) {
        this.rootView = rootView;
        this.adView = adView;
        this.cardView = cardView;
        this.ivAddPoint = ivAddPoint;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.rvSearchResult = rvSearchResult;
        this.rvStopoverPoint = rvStopoverPoint;
        this.statusBar = statusBar;
        this.tvAddPoint = tvAddPoint;
        this.tvFinish = tvFinish;
        this.tvPointCount = tvPointCount;
    }

    /**
     * Returns the stored root as ConstraintLayout rather than as a plain View, which the
     * ViewBinding contract would allow.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so the returned root is not part of any
     * view tree yet.
     */
    @NonNull
    public static FragmentStopoverPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStopoverPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The final argument is always false, so the inflater returns the layout's own root, which
        // bind needs, and never the parent.
        View root = inflater.inflate(R.layout.fragment_stopover_point, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Child lookups happen only after the optional attach, so a missing view throws with the
        // root already inside parent.
        return bind(root);
    }

    /**
     * The root passed in must be a ConstraintLayout that contains every required ID somewhere
     * beneath it. Otherwise this throws ClassCastException or NullPointerException.
     */
    @NonNull
    public static FragmentStopoverPointBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // A labeled block gives every lookup one shared exit path. Because id is assigned just
        // before each findChildViewById call, the value left after a break is the ID that failed.
        // For example, if the first six views resolve and rvStopoverPoint does not, id is
        // R.id.rvStopoverPoint.
        missingId: {
            id = R.id.adView;
            CNativeAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.ivAddPoint;
            AppCompatImageView ivAddPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPoint == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivChange;
            AppCompatImageView ivChange = ViewBindings.findChildViewById(rootView, id);
            if (ivChange == null) {
                break missingId;
            }

            id = R.id.rvSearchResult;
            RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResult == null) {
                break missingId;
            }

            id = R.id.rvStopoverPoint;
            RecyclerView rvStopoverPoint = ViewBindings.findChildViewById(rootView, id);
            if (rvStopoverPoint == null) {
                break missingId;
            }

            id = R.id.statusBar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvAddPoint;
            AppCompatTextView tvAddPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPoint == null) {
                break missingId;
            }

            id = R.id.tvFinish;
            AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }

            id = R.id.tvPointCount;
            AppCompatTextView tvPointCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPointCount == null) {
                break missingId;
            }

            // Only reached when none of the eleven lookups broke out of the block. The root is
            // cast here and nowhere earlier.
            return new FragmentStopoverPointBinding((ConstraintLayout) rootView, adView, cardView,
                    ivAddPoint, ivBack, ivChange, rvSearchResult, rvStopoverPoint, statusBar,
                    tvAddPoint, tvFinish, tvPointCount);
        }
        // The resource name, in package:type/entry form, makes the message identify which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception means no caller ever receives a binding with some view fields
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
