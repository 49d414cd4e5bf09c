/*
 * Gives typed access to the single AppCompatEditText in the list_item_navi_search_1 layout, whose
 * root is a FrameLayout. It has the same shape as ListItemNaviSearchBinding but inflates a
 * different layout. inflate passes the inflated root to bind, which looks up the one child and
 * throws if it is missing.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemNaviSearch1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatEditText etAddress;

    /**
     * Reached only through bind, after etAddress has been found, so the field is never null.
     */
    private ListItemNaviSearch1Binding(@NonNull FrameLayout rootView,
            @NonNull AppCompatEditText etAddress) {
        this.rootView = rootView;
        this.etAddress = etAddress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemNaviSearch1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNaviSearch1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's own root. The check below
        // attaches only on request, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.list_item_navi_search_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout containing etAddress beneath it, or this throws
     * ClassCastException or NullPointerException.
     */
    @NonNull
    public static ListItemNaviSearch1Binding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // With a single lookup, id can only be R.id.etAddress when the block breaks.
        missingId: {
            id = R.id.etAddress;
            AppCompatEditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            return new ListItemNaviSearch1Binding((FrameLayout) rootView, etAddress);
        }
        // The exception message carries the package:type/entry name of etAddress rather than its
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
