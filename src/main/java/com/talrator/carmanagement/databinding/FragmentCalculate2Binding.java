/*
 * Binds the second calculation layout to typed fields. It matches the first layout's shape except
 * for an extra fuel input, giving three edit texts and two text views. inflate creates the tree
 * and delegates to bind. bind checks the five children in order: charges, fuel, traveled, count,
 * reset. It builds the binding only when every one is found, and otherwise throws naming the first
 * absent id.
 */
package com.talrator.carmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrator.carmanagement.R;

public final class FragmentCalculate2Binding implements ViewBinding {
    public final AppCompatEditText etCharges;
    public final AppCompatEditText etFuel;
    public final AppCompatEditText etTraveled;
    private final LinearLayoutCompat rootView;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView tvReset;

    private FragmentCalculate2Binding(LinearLayoutCompat rootView, AppCompatEditText etCharges, AppCompatEditText etFuel, AppCompatEditText etTraveled, AppCompatTextView tvCount, AppCompatTextView tvReset) {
        this.rootView = rootView;
        this.etCharges = etCharges;
        this.etFuel = etFuel;
        this.etTraveled = etTraveled;
        this.tvCount = tvCount;
        this.tvReset = tvReset;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * Returns a detached tree for the caller to place.
     */
    public static FragmentCalculate2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCalculate2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated without attaching, so the layout root is what bind receives.
        // When attachToParent is true, the root is added afterwards and parent must not be null.
        View root = inflater.inflate(R.layout.fragment_calculate_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCalculate2Binding bind(View rootView) {
        // Before each lookup, id is set to the id being searched, so a failure reports exactly
        // that view. For instance, if etCharges resolves but etFuel is absent, the message names
        // etFuel and etTraveled is never searched.
        int id = R.id.etCharges;
        AppCompatEditText etCharges = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (etCharges != null) {
            id = R.id.etFuel;
            AppCompatEditText etFuel = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (etFuel != null) {
                id = R.id.etTraveled;
                AppCompatEditText etTraveled = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                if (etTraveled != null) {
                    id = R.id.tvCount;
                    AppCompatTextView tvCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvCount != null) {
                        id = R.id.tvReset;
                        AppCompatTextView tvReset = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvReset != null) {
                            // The root view is cast directly. A root other than LinearLayoutCompat
                            // makes this line throw ClassCastException, even after all five
                            // children were found.
                            return new FragmentCalculate2Binding((LinearLayoutCompat) rootView, etCharges, etFuel, etTraveled, tvCount, tvReset);
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the five lookups came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
