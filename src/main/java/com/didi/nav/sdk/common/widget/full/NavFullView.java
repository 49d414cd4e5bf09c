package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * The full navigation view of the first UI: the same cards as NavFullViewV2 without the
 * touch-to-close guide and the new UI X, and the presenter is told it is not the V2 view.
 */
public class NavFullView extends NavFullViewV2 {

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr, SkinProvider skinProvider, float scale, boolean isAll) {
        super(context, attrs, defStyleAttr, skinProvider, scale, isAll, false, false);
    }

    @Override
    public void initNavigationPresenter(DiDiNavigationContract.INavigationPresenter navPresenter) {
        super.initNavigationPresenter(navPresenter);
        if (navPresenter != null) {
            navPresenter.setUseNavFullViewV2(false);
        }
    }
}
