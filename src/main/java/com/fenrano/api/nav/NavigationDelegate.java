/*
 * Public entry point that swaps the delegate used by the DMapNavi singleton, creating the
 * singleton first if needed.
 */
package com.fenrano.api.nav;

import android.content.Context;

/**
 * 代理导航接口
 */
public class NavigationDelegate {
    /**
     * 设置导航代理接口
     */
    public static void setDelegate(Context application, IDMapNavi orderNavi) {
        DMapNavi.getInstance(application).setDelegateNavi(orderNavi);
    }
}
