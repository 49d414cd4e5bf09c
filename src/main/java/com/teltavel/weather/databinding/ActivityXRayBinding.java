/*
 * Gives typed access to the views of the X-ray screen layout, whose root is a LinearLayout. Either
 * inflate overload inflates the layout and delegates to bind. bind finds five required children in
 * the order cloudLevel, frameUV, rvDate, titleBar, xRayLevel, and returns a binding only if none
 * is null. When a view is absent, it throws a NullPointerException carrying the resource name of
 * the first absent id.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityXRayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout cloudLevel;
    public final FrameLayout frameUV;
    public final RecyclerView rvDate;
    public final TitleBar titleBar;
    public final FrameLayout xRayLevel;

    /**
     * Private, so construction goes only through bind, which guarantees every argument is
     * non-null.
     */
    private ActivityXRayBinding(LinearLayout rootView, FrameLayout cloudLevel, FrameLayout frameUV, RecyclerView rvDate, TitleBar titleBar, FrameLayout xRayLevel) {
        this.rootView = rootView;
        this.cloudLevel = cloudLevel;
        this.frameUV = frameUV;
        this.rvDate = rvDate;
        this.titleBar = titleBar;
        this.xRayLevel = xRayLevel;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityXRayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityXRayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the result is the layout root, not the
        // parent; attaching is done by hand if requested.
        View root = inflater.inflate(R.layout.activity_x_ray, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityXRayBinding bind(View rootView) {
        // missingViewId starts as the first id, so a missing cloudLevel needs no extra assignment
        // before the throw.
        int id = R.id.cloudLevel;
        // ID of the first required view that could not be found
        int missingViewId = id;
        FrameLayout cloudLevel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (cloudLevel != null) {
            int id2 = R.id.frameUV;
            FrameLayout frameUV = (FrameLayout) ViewBindings.findChildViewById(rootView, id2);
            if (frameUV != null) {
                int id3 = R.id.rvDate;
                RecyclerView rvDate = (RecyclerView) ViewBindings.findChildViewById(rootView, id3);
                if (rvDate != null) {
                    int id4 = R.id.titleBar;
                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id4);
                    if (titleBar != null) {
                        int id5 = R.id.xRayLevel;
                        FrameLayout xRayLevel = (FrameLayout) ViewBindings.findChildViewById(rootView, id5);
                        if (xRayLevel != null) {
                            // The root is cast to LinearLayout only here, after all five lookups
                            // succeed. A missing child therefore produces the NullPointerException
                            // even when the root has another type.
                            return new ActivityXRayBinding((LinearLayout) rootView, cloudLevel, frameUV, rvDate, titleBar, xRayLevel);
                        }
                        missingViewId = id5;
                    } else {
                        missingViewId = id4;
                    }
                } else {
                    missingViewId = id3;
                }
            } else {
                missingViewId = id2;
            }
        }
        // Example: cloudLevel, frameUV and rvDate are found but titleBar is not. missingViewId
        // becomes id4, and xRayLevel is never looked up.
        String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
