/*
 * Keeps direct references to the views of the fragment_route_planning layout so callers can reach
 * them without further lookups. Both inflate overloads inflate that layout and pass the root to
 * bind, and bind is the only code that builds an instance. bind looks up each child ID in a fixed
 * order and throws on the first one it cannot find. Every view field and the root are final and
 * set once by the private constructor, so an instance never changes after bind returns it.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrano.api.maps.MapView;
import com.talrator.common.widget.StatusBarView;
import com.talrator.map.R;

public final class FragmentRoutePlanningBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is private so callers reach it only through getRoot, which
     * returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is non-null on every instance, because the private constructor is
     * called only from bind, after all of bind's lookups have succeeded.
     */
    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final AppCompatImageView ivAddWay;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivChange;

    @NonNull
    public final LinearLayoutCompat llRoutePlan;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final RecyclerView rvAddress;

    @NonNull
    public final RecyclerView rvRoute;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final AppCompatTextView tvStartNavi;

    /**
     * Stores the views exactly as bind found them and checks nothing itself, so the non-null rule
     * for the fields depends on bind being its only caller.
     */
    private FragmentRoutePlanningBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSearch, @NonNull ConstraintLayout clTop,
            @NonNull AppCompatImageView ivAddWay, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivChange, @NonNull LinearLayoutCompat llRoutePlan,
            @NonNull MapView mapView, @NonNull RecyclerView rvAddress,
            @NonNull RecyclerView rvRoute, @NonNull StatusBarView statusBar,
            @NonNull AppCompatTextView tvStartNavi) {
        this.rootView = rootView;
        this.clSearch = clSearch;
        this.clTop = clTop;
        this.ivAddWay = ivAddWay;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.llRoutePlan = llRoutePlan;
        this.mapView = mapView;
        this.rvAddress = rvAddress;
        this.rvRoute = rvRoute;
        this.statusBar = statusBar;
        this.tvStartNavi = tvStartNavi;
    }

    /**
     * Narrows ViewBinding's return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching. With a null parent,
     * LayoutInflater builds no layout params for the root from its XML attributes.
     */
    @NonNull
    public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoutePlanningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is always false here, so inflate returns the new root rather than the parent. Attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.fragment_route_planning, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a child is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree that matches the layout, including one inflated elsewhere. The root
     * must be a ConstraintLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static FragmentRoutePlanningBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // Every failed lookup jumps to the shared error code after this block. id is set before
        // each lookup, so after a break it still holds the failing ID. For example, if clSearch
        // and clTop are found but ivAddWay is not, id is R.id.ivAddWay when the block exits.
        missingId: {
            id = R.id.clSearch;
            ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.clTop;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.ivAddWay;
            AppCompatImageView ivAddWay = ViewBindings.findChildViewById(rootView, id);
            if (ivAddWay == null) {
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

            id = R.id.llRoutePlan;
            LinearLayoutCompat llRoutePlan = ViewBindings.findChildViewById(rootView, id);
            if (llRoutePlan == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.rvAddress;
            RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
            if (rvAddress == null) {
                break missingId;
            }

            id = R.id.rvRoute;
            RecyclerView rvRoute = ViewBindings.findChildViewById(rootView, id);
            if (rvRoute == null) {
                break missingId;
            }

            id = R.id.statusBar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvStartNavi;
            AppCompatTextView tvStartNavi = ViewBindings.findChildViewById(rootView, id);
            if (tvStartNavi == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have returned a view. The cast of the root
            // happens here, after the lookups.
            return new FragmentRoutePlanningBinding((ConstraintLayout) rootView, clSearch, clTop,
                    ivAddWay, ivBack, ivChange, llRoutePlan, mapView, rvAddress, rvRoute, statusBar,
                    tvStartNavi);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the missing view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means a caller never gets a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
