package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenrano.api.ViewSkinner;

/**
 * A FrameLayout that takes a skin: onSkin redraws this view, dispatchSkin also reaches every
 * Skinable view inside it.
 */
public class SkinFrameLayout extends FrameLayout implements Skinable {

    public SkinFrameLayout(Context context) {
        super(context);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
    }

    public void dispatchSkin(SkinProvider skinProvider) {
        ViewSkinner.applySkin(this, skinProvider);
    }
}
