/*
 * Interface extending ICommonInterface with two init overloads: Application and key, optionally
 * plus channel ID.
 */
package com.didi.commoninterfacelib;

import android.app.Application;

import com.fenrano.api.ICommonInterface;

public interface IAppflyer extends ICommonInterface {
    void init(Application context, String key);

    /**
     * @param context 上下文
     */
    void init(Application context,String key,String channelID);
}
