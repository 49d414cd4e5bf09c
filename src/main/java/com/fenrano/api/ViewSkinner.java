/*
 * Walks a view tree depth-first and hands a SkinProvider to each view that implements Skinable;
 * other views are passed over. The class cannot be instantiated, and its only public entry point
 * is static.
 */
package com.fenrano.api;

import android.view.View;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.Skinable;

/**
 * Utilities to apply skin to a view hierarchy
 */
public final class ViewSkinner {

    private ViewSkinner() {
    }

    /**
     * 将给定的skin引用应用到所有实现了Skinable接口的view上
     *
     * @param view        要应用 skin 的view
     * @param skinRef     应用到view上的skin
     */
    public static void applySkin(View view, SkinProvider skinRef) {
        // A null view matches neither instanceof test, so nothing happens.
        if (view instanceof ViewGroup) {
            // A group is skinned before its children, and children are visited in index order.
            applySkinToView(view, skinRef);
 
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                // Nested groups recurse, so every level of the subtree is reached.
                if (child instanceof ViewGroup) {
                    applySkin(child, skinRef);
                } else {
                    applySkinToView(child, skinRef);
                }
            }
        } else {
            applySkinToView(view, skinRef);
        }
    }

    // 应用skin到目标控件。仅对实现了Skinable接口的控件生效
    private static void applySkinToView(View view, SkinProvider skinRef) {
        if (view instanceof Skinable) {
            Skinable skinable = (Skinable) view;
            skinable.onSkin(skinRef);
        }
    }
}
