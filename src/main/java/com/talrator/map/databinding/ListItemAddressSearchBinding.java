/*
 * Keeps typed references to the five children of the list_item_address_search layout and its
 * ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind. bind
 * searches for each child ID in a fixed order and either builds the binding or throws, naming the
 * first ID it could not find. All fields are final and are assigned once by the private
 * constructor.
 */
package com.talrator.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.map.R;

public final class ListItemAddressSearchBinding implements ViewBinding {
    /**
     * Private root. It is reachable only through getRoot, which returns it as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so whatever view class the layout uses under this ID is accepted
     * without a cast.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvAddressDesc;

    @NonNull
    public final AppCompatTextView tvAddressName;

    /**
     * Only bind calls this, after every lookup has returned a view, so each field holds a non-null
     * view.
     */
    private ListItemAddressSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomLine, @NonNull AppCompatImageView ivAdd,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvAddressDesc,
            @NonNull AppCompatTextView tvAddressName) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ivAdd = ivAdd;
        this.ivIcon = ivIcon;
        this.tvAddressDesc = tvAddressDesc;
        this.tvAddressName = tvAddressName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root gets no layout params from a container and
     * stays detached.
     */
    @NonNull
    public static ListItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, so the inflater returns the layout's own root for bind
        // to search, not the parent.
        View root = inflater.inflate(R.layout.list_item_address_search, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout holding all five IDs beneath it, or bind throws.
     */
    @NonNull
    public static ListItemAddressSearchBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // id is updated before each lookup, so after a break it names the failing view. For
        // example, if bottomLine, ivAdd and ivIcon are found but tvAddressDesc is not, the
        // exception reports R.id.tvAddressDesc.
        missingId: {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvAddressDesc;
            AppCompatTextView tvAddressDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressDesc == null) {
                break missingId;
            }

            id = R.id.tvAddressName;
            AppCompatTextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. Any view type other than
            // ConstraintLayout at the root fails this cast with ClassCastException.
            return new ListItemAddressSearchBinding((ConstraintLayout) rootView, bottomLine, ivAdd,
                    ivIcon, tvAddressDesc, tvAddressName);
        }
        // Converts the numeric ID into its package:type/entry name, so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
