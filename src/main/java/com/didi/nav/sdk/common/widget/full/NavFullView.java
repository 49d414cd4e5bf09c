package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.common.widget.fullv2.NavNormalViewV2;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

/**
 * The full navigation view of the first UI: the cards of NavFullViewV2, closed by the button on
 * the normal card instead of the touch-to-close area. A close goes to the presenter and then to
 * the OnNavCloseCallback of the page.
 */
public class NavFullView extends NavFullViewV2 {

    private DiDiNavigationContract.INavigationPresenter navigationPresenter;
    private OnNavCloseCallback navCloseCallback;

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr, SkinProvider skinProvider, float scale, boolean isAll) {
        // The new UI X layout is the one without the touch-to-close area.
        super(context, attrs, defStyleAttr, skinProvider, scale, isAll, false, true);
        NavNormalViewV2 normalView = findViewById(R.id.navNormalView);
        normalView.aJustForNewUiXClose(v -> close());
    }

    @Override
    public void initNavigationPresenter(DiDiNavigationContract.INavigationPresenter navPresenter) {
        super.initNavigationPresenter(navPresenter);
        navigationPresenter = navPresenter;
        if (navPresenter != null) {
            navPresenter.setUseNavFullViewV2(false);
        }
    }

    @Override
    public void setNavCloseCallback(OnNavCloseCallback callback) {
        navCloseCallback = callback;
    }

    private void close() {
        if (navigationPresenter != null) {
            navigationPresenter.onCloseClick();
        }
        if (navCloseCallback != null) {
            navCloseCallback.onNavClosed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navCloseCallback != null) {
            navCloseCallback.onActivityDestroy();
        }
    }
}
