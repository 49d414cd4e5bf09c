/*
 * Gives typed access to the views of the life-services detail layout, so callers avoid repeated id
 * lookups. Either inflate overload turns the layout resource into a view tree and hands it to
 * bind. bind looks up each required child by id and then either builds the binding or throws,
 * naming the first view it could not find. The root ConstraintLayout is held twice: as rootView
 * for getRoot and as the public field root.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityLifeServicesDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout frameContain;
    public final ConstraintLayout root;
    public final TitleBar titleBar;
    public final View topView;

    /**
     * Private, so an instance exists only after bind has found every required view non-null.
     */
    private ActivityLifeServicesDetailBinding(ConstraintLayout rootView, FrameLayout frameContain, ConstraintLayout root, TitleBar titleBar, View topView) {
        this.rootView = rootView;
        this.frameContain = frameContain;
        this.root = root;
        this.titleBar = titleBar;
        this.topView = topView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLifeServicesDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLifeServicesDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the returned view is the layout root
        // rather than the parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activity_life_services_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLifeServicesDetailBinding bind(View rootView) {
        // The lookups run in a fixed order: frameContain, then titleBar, then topView. The first
        // null stops the chain.
        int id = R.id.frameContain;
        // ID of the first required view that could not be found
        int missingViewId = id;
        FrameLayout frameContain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContain != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout; this is
            // reached only after frameContain was found.
            ConstraintLayout root = (ConstraintLayout) rootView;
            int id2 = R.id.titleBar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id2);
            if (titleBar != null) {
                int id3 = R.id.topView;
                View topView = ViewBindings.findChildViewById(rootView, id3);
                if (topView != null) {
                    // The same view object fills both the rootView and root slots.
                    return new ActivityLifeServicesDetailBinding(root, frameContain, root, titleBar, topView);
                }
                missingViewId = id3;
            } else {
                missingViewId = id2;
            }
        }
        // Example: if titleBar is absent, missingViewId holds R.id.titleBar, and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
