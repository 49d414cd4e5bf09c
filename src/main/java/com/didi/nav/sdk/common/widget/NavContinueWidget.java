/*
 * Button view that inflates its own layout and recolours itself whenever a skin is applied. onSkin
 * stores the provider, then sets the background and the label's text colour from resources the
 * provider looks up by name.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * 继续导航按钮
 */

public class NavContinueWidget extends SkinFrameLayout{

    /**
     * Stays the day provider until onSkin replaces it; no skin resources are applied before the
     * first onSkin call.
     */
    private SkinProvider skinProvider = DaySkinProvider.getInstance();
    private TextView navContinueTv;

    public NavContinueWidget(Context context) {
        this(context, null);
    }

    public NavContinueWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavContinueWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.nav_continue_view, this);
        // init runs in the constructor before any onSkin call can happen, which matters because
        // updateBtnSkin dereferences navContinueTv.
        navContinueTv = (TextView)findViewById(R.id.nav_continue_tv);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateBtnSkin();
    }

    private void updateBtnSkin() {
        // Both lookups are by string key. The provider must resolve the first key to a drawable
        // resource id and the second to a colour resource id.
        setBackgroundResource(skinProvider
                .getResourceInt("btnNavContinueBg"));
        navContinueTv.setTextColor(getResources().getColor(skinProvider
                .getResourceInt("btnNavContinueTextColor")));
    }
}
