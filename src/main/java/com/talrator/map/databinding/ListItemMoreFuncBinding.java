/*
 * Gives typed access to the two children of the list_item_more_func layout, an image and a text
 * view, under a LinearLayoutCompat root. The inflate overloads inflate the layout and call bind,
 * and bind looks up both IDs in order, throwing on the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemMoreFuncBinding implements ViewBinding {
    /**
     * The root here is a LinearLayoutCompat, so bind's cast requires that type and getRoot returns
     * it.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Called only from bind, after both lookups succeed, so ivIcon and tvName are never null.
     */
    private ListItemMoreFuncBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMoreFuncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMoreFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false in the inflate call, so the inflater returns the layout's
        // root; when attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.list_item_more_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMoreFuncBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // id is set before each lookup so the code after the block can name the failing one. If
        // ivIcon is found and tvName is not, the exception reports R.id.tvName.
        missingId: {
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Casting to anything other than LinearLayoutCompat would fail here, so the layout's
            // root must be that type.
            return new ListItemMoreFuncBinding((LinearLayoutCompat) rootView, ivIcon, tvName);
        }
        // Turns the ID into its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
