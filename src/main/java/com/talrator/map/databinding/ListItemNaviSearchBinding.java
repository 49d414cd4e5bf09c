/*
 * Gives typed access to the single AppCompatEditText in the list_item_navi_search layout, whose
 * root is a FrameLayout. It mirrors ListItemNaviSearch1Binding except for the layout it inflates.
 * Both inflate overloads end in bind, which finds the one child or throws.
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

public final class ListItemNaviSearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatEditText etAddress;

    /**
     * Only bind calls this, and only after finding etAddress, so every instance holds a non-null
     * edit text.
     */
    private ListItemNaviSearchBinding(@NonNull FrameLayout rootView,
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
    public static ListItemNaviSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNaviSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false at this point, so the returned view is the layout root, not
        // the parent. A true attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.list_item_navi_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout with etAddress somewhere beneath it. Otherwise the cast or
     * the lookup makes bind throw.
     */
    @NonNull
    public static ListItemNaviSearchBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // There is only one lookup, so a break always leaves id equal to R.id.etAddress.
        missingId: {
            id = R.id.etAddress;
            AppCompatEditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            return new ListItemNaviSearchBinding((FrameLayout) rootView, etAddress);
        }
        // Resolves the failing ID to its package:type/entry name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
