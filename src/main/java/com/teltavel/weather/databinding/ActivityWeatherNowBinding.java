/*
 * Gives typed access to the views of the current-weather layout. Either inflate overload inflates
 * the layout and passes its root to bind. bind resolves seven required children in a fixed order
 * and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root ConstraintLayout is exposed both
 * through getRoot and the public field root, which hold the same object.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityWeatherNowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout frameAir;
    public final FrameLayout frameRainingNow;
    public final AppCompatImageView ivWeatherState;
    public final ConstraintLayout root;
    public final RecyclerView rvWeatherInfo;
    public final TitleBar titleBar;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvWeatherState;

    /**
     * Private, so every instance comes from bind with all nine references non-null.
     */
    private ActivityWeatherNowBinding(ConstraintLayout rootView, FrameLayout frameAir, FrameLayout frameRainingNow, AppCompatImageView ivWeatherState, ConstraintLayout root, RecyclerView rvWeatherInfo, TitleBar titleBar, AppCompatTextView tvContent, AppCompatTextView tvWeatherState) {
        this.rootView = rootView;
        this.frameAir = frameAir;
        this.frameRainingNow = frameRainingNow;
        this.ivWeatherState = ivWeatherState;
        this.root = root;
        this.rvWeatherInfo = rvWeatherInfo;
        this.titleBar = titleBar;
        this.tvContent = tvContent;
        this.tvWeatherState = tvWeatherState;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWeatherNowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWeatherNowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root itself; when
        // attachToParent is true, the view is added to parent manually below.
        View root = inflater.inflate(R.layout.activity_weather_now, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success branch of the one before it. The order is frameAir,
     * frameRainingNow, ivWeatherState, rvWeatherInfo, titleBar, tvContent, tvWeatherState. Each
     * failing branch records only its own id and falls through to the throw at the end, so views
     * found earlier are discarded.
     */
    public static ActivityWeatherNowBinding bind(View rootView) {
        // ID of the first required view that could not be found
        int missingViewId;
        int id = R.id.frameAir;
        // findChildViewById returns null when no view carries the id. The cast itself throws
        // ClassCastException if a view exists under that id with an unrelated type.
        FrameLayout frameAir = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameAir == null) {
            missingViewId = id;
        } else {
            int id2 = R.id.frameRainingNow;
            FrameLayout frameRainingNow = (FrameLayout) ViewBindings.findChildViewById(rootView, id2);
            if (frameRainingNow == null) {
                missingViewId = id2;
            } else {
                int id3 = R.id.ivWeatherState;
                AppCompatImageView ivWeatherState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id3);
                if (ivWeatherState == null) {
                    missingViewId = id3;
                } else {
                    // The cast sits after the first three lookups. If frameAir, frameRainingNow or
                    // ivWeatherState is missing, the NullPointerException below is thrown before
                    // the root type is checked. Otherwise a non-ConstraintLayout root throws
                    // ClassCastException here.
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    int id4 = R.id.rvWeatherInfo;
                    RecyclerView rvWeatherInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id4);
                    if (rvWeatherInfo == null) {
                        missingViewId = id4;
                    } else {
                        int id5 = R.id.titleBar;
                        TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id5);
                        if (titleBar == null) {
                            missingViewId = id5;
                        } else {
                            int id6 = R.id.tvContent;
                            AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id6);
                            if (tvContent == null) {
                                missingViewId = id6;
                            } else {
                                int id7 = R.id.tvWeatherState;
                                AppCompatTextView tvWeatherState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id7);
                                if (tvWeatherState != null) {
                                    // root is passed twice, once as rootView and once as the
                                    // public root field.
                                    return new ActivityWeatherNowBinding(root, frameAir, frameRainingNow, ivWeatherState, root, rvWeatherInfo, titleBar, tvContent, tvWeatherState);
                                }
                                missingViewId = id7;
                            }
                        }
                    }
                }
            }
        }
        // Example: if frameAir and frameRainingNow exist but tvContent does not, the chain reaches
        // id6. The message then names the tvContent resource, even though later views such as
        // tvWeatherState were never checked.
        String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
