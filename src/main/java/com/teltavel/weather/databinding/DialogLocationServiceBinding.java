/*
 * Gives typed access to the four text views of the location-service dialog layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and passes its root to bind. bind
 * checks the ids tv_cancel, tv_confirm, tv_content and tv_title in that order. It stores them in
 * camel-case fields, or throws naming the first one it cannot find.
 */
package com.teltavel.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavel.weather.R;

public final class DialogLocationServiceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind once all four views are found.
     */
    private DialogLocationServiceBinding(LinearLayout rootView, TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogLocationServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLocationServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the dialog's root; attachment, if requested,
        // happens on the next line.
        View root = inflater.inflate(R.layout.dialog_location_service, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLocationServiceBinding bind(View rootView) {
        // Initialised to the first id, so a missing tv_cancel goes straight to the throw with the
        // right id.
        int id = R.id.tv_cancel;
        // ID of the first required view that could not be found
        int missingViewId = id;
        TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvCancel != null) {
            int id2 = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (tvConfirm != null) {
                int id3 = R.id.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvContent != null) {
                    int id4 = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (tvTitle != null) {
                        // The LinearLayout cast happens only once every TextView is present.
                        return new DialogLocationServiceBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvContent, tvTitle);
                    }
                    missingViewId = id4;
                } else {
                    missingViewId = id3;
                }
            } else {
                missingViewId = id2;
            }
        }
        // Example: if only tv_title is absent, missingViewId is id4, and the message ends with the
        // tv_title resource name.
        String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
