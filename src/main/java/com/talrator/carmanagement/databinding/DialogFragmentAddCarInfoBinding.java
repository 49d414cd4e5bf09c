/*
 * Binds the add-car-info dialog layout to typed view fields. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child by id and either returns
 * a binding holding all of them or throws, naming the first view it could not find. The
 * scroll-view root is exposed through getRoot and also as the public nestedScrollView field, so
 * both refer to the same object.
 */
package com.talrator.carmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.carmanagement.R;

public final class DialogFragmentAddCarInfoBinding implements ViewBinding {
    public final EditText etInput1;
    public final EditText etInput2;
    public final EditText etInput3;
    public final EditText etInput4;
    public final EditText etInput5;
    public final NestedScrollView nestedScrollView;
    /**
     * This is the same object as nestedScrollView; both come from the single cast in bind.
     */
    private final NestedScrollView rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    private DialogFragmentAddCarInfoBinding(NestedScrollView rootView, EditText etInput1, EditText etInput2, EditText etInput3, EditText etInput4, EditText etInput5, NestedScrollView nestedScrollView, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.etInput3 = etInput3;
        this.etInput4 = etInput4;
        this.etInput5 = etInput5;
        this.nestedScrollView = nestedScrollView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override // androidx.viewbinding.ViewBinding
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and no attaching, so the result is a detached tree that the caller must
     * add to a hierarchy itself.
     */
    public static DialogFragmentAddCarInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFragmentAddCarInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. Attaching happens separately below, which means that when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_fragment_add_car_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFragmentAddCarInfoBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a check fails it still holds the id that
        // was missing. For example, if etInput1 and etInput2 resolve but etInput3 does not, the
        // exception names etInput3.
        int id = R.id.etInput1;
        EditText etInput1 = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etInput1 != null) {
            id = R.id.etInput2;
            EditText etInput2 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etInput2 != null) {
                id = R.id.etInput3;
                EditText etInput3 = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etInput3 != null) {
                    id = R.id.etInput4;
                    EditText etInput4 = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (etInput4 != null) {
                        id = R.id.etInput5;
                        EditText etInput5 = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (etInput5 != null) {
                            // The root itself is the scroll view, so it is cast rather than looked
                            // up. This cast runs only after all five inputs were found, and a root
                            // of any other type fails here with ClassCastException.
                            NestedScrollView nestedScrollView = (NestedScrollView) rootView;
                            id = R.id.tvCancel;
                            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tvConfirm;
                                TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvConfirm != null) {
                                    return new DialogFragmentAddCarInfoBinding(nestedScrollView, etInput1, etInput2, etInput3, etInput4, etInput5, nestedScrollView, tvCancel, tvConfirm);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message reports the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
