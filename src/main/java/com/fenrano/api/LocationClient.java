package com.fenrano.api;

import android.content.Context;

import java.util.List;

/**
 * Tracking and direct tracking each keep one receiver, and a second start call replaces the first.
 * Nothing takes effect until init has been called.
 */
public interface LocationClient {

    /**
     * 初始化SDK
     */
    void init(Context context);

    /**
     * 是否在跟单状态
     */
    boolean isTracking();

    /**
     * 开启跟单状态，会向定位服务注册一个回调函数，如果需要停止跟单，
     * 请调用 {@link #stopTracking()}
     *
     * @param listener 提供一个listener 返回位置信息
     * @param freq       定位频率
     */
    void startTracking(LocationReceiver listener, long freq);

    /**
     * 停止跟单状态（只移除listener）
     */
    void stopTracking();

    /**
     * 获取直接返回的位置信息
     *
     * @param listener 返回定位信息
     * @param freq       定位频率
     */
    void startDirectTracking(LocationReceiver listener, long freq);

    /**
     * 停止直接获取位置
     */
    void stopDirectTracking();

    /**
     * 以listener的方式向定位服务注册一个回调函数
     */
    void addLocationListener(LocationReceiver listener);

    /**
     * 获取最近的一个位置信息（如果没有，返回null）
     */
    DidiLocation getLastLocation();

    /**
     * 获取最后的错误码情况
     */
    String getLastStatusText();

    /**
     * 获取最近的位置纪录
     */
    List<DidiLocation> getRecentLocations(int num);

}
