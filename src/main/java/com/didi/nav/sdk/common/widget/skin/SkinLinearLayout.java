/*
 * A LinearLayout that joins skinning: dispatchSkin passes itself and the chosen provider to
 * ViewSkinner.applySkin. Its own onSkin does nothing, so subclasses override it and resolve the
 * provider's ids with getColor and getDrawable.
 */
package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenrano.api.ViewSkinner;

/**
 * A LinearLayout that takes a skin: onSkin redraws this view, dispatchSkin also reaches every
 * Skinable view inside it.
 */
public class SkinLinearLayout extends LinearLayout implements Skinable {

    public SkinLinearLayout(Context context) {
        super(context);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
    }

    public void dispatchSkin(SkinProvider skinProvider) {
        ViewSkinner.applySkin(this, skinProvider);
    }

    protected int getColor(int resId) {
        // Resolves an id taken from SkinProvider.getResourceInt; the default 0 returned for an
        // unknown key makes this throw Resources.NotFoundException.
        return getResources().getColor(resId);
    }

    protected Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }
}
