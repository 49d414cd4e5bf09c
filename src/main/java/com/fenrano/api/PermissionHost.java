/*
 * Abstracts the Activity or Fragment that PermissionHelper2 works through: it launches activities,
 * issues permission requests under a given code and supplies the Context for checks and toasts.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.Intent;

public interface PermissionHost {
    /**
     * 启动一个activity
     */
    void startActivity2(Intent intent);
    /**
     * 启动一个activity，回调返回结果
     */
    void startActivityForResult2(Intent intent, int requestCode);
    /**
     * 请求权限
     */
    void requestPermissions2(String permissions[], int requestCode);
    /**
     * 获取 Context
     */
    Context getHostContext();
}
