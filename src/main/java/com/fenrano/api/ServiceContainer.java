/*
 * Declares the three services a container hands out: an application context, a texture cache and
 * an HTTP client wrapper.
 */
package com.fenrano.api;

import android.content.Context;

/**
 * 服务容器接口：提供上下文、纹理缓存和网络客户端
 */
public interface ServiceContainer {

    /**
     * @return 应用上下文
     */
    public Context getContext();

    /**
     * @return 纹理缓存实例
     */
    public TextureCache getNetManager();


    HttpClientWrapper getHttpClient();
}
