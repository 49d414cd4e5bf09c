package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenrano.api.ViewSkinner;

/**
 * A RelativeLayout that takes a skin: onSkin redraws this view, dispatchSkin also reaches every
 * Skinable view inside it.
 */
public class SkinRelativeLayout extends RelativeLayout implements Skinable {

    public SkinRelativeLayout(Context context) {
        super(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
    }

    public void dispatchSkin(SkinProvider skinProvider) {
        ViewSkinner.applySkin(this, skinProvider);
    }
}
