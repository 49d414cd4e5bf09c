/*
 * Gives typed access to the list_item_com_address_manager layout: an icon, four text views and a
 * ConstraintLayout root. inflate inflates that layout and passes it to bind, which is the only way
 * to obtain an instance. bind resolves the five child IDs one after another and throws on the
 * first one that is absent. The fields are final and set once, so a binding always refers to the
 * same views.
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

public final class ListItemComAddressManagerBinding implements ViewBinding {
    /**
     * Private root, returned with its concrete ConstraintLayout type by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is non-null on any instance, because the constructor runs only after
     * bind has found all five views.
     */
    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvAddress;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvEdit;

    @NonNull
    public final AppCompatTextView tvTag;

    /**
     * Assigns fields without checks. Correctness depends on bind being the only caller.
     */
    private ListItemComAddressManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvAddress,
            @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvEdit,
            @NonNull AppCompatTextView tvTag) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvAddress = tvAddress;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the caller gets a detached root.
     */
    @NonNull
    public static ListItemComAddressManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemComAddressManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attaching makes the inflater return the inflated root, which is what
        // bind must search, rather than parent.
        View root = inflater.inflate(R.layout.list_item_com_address_manager, parent, false);
        // Calls addView on parent directly, so attachToParent true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout with all five child IDs beneath it. Otherwise a cast or
     * a lookup failure throws.
     */
    @NonNull
    public static ListItemComAddressManagerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // Each lookup sets id first, so the shared error code after the block reports the ID that
        // failed. For example, if ivIcon and tvAddress resolve but tvDelete does not, the message
        // names R.id.tvDelete.
        missingId: {
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tvTag;
            AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            // Runs only when all five lookups found a view. The root cast is done here.
            return new ListItemComAddressManagerBinding((ConstraintLayout) rootView, ivIcon,
                    tvAddress, tvDelete, tvEdit, tvTag);
        }
        // The resource name, not the bare integer, goes into the message, so the missing view can
        // be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
