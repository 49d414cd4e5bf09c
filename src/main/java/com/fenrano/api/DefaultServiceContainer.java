/*
 * Bundles an application context, a TextureCache bound to this container and an HTTP client
 * wrapper behind the ServiceContainer getters. Callers get instances through create. The
 * constructor turns the given context into the application context before building the cache, so
 * the cache and getContext share one long-lived context.
 */
package com.fenrano.api;

import android.content.Context;

/**
 * 服务容器的默认实现
 */
public final class DefaultServiceContainer implements ServiceContainer {

    // 应用上下文
    private final Context appContext;
    
    // 纹理缓存，持有本容器
    private final TextureCache netManager;
    private HttpClientWrapper httpClient;
    
    String sessionKey;
    
    ServiceState serviceState;


    /**
     * 使用Application上下文创建纹理缓存
     */
    private DefaultServiceContainer(Context context, HttpClientWrapper httpClient) {
        appContext = context.getApplicationContext();
        // The cache receives this container while it is still being built; httpClient is assigned
        // on the next line, so getHttpClient returns null until the constructor finishes.
        netManager = new TextureCache(appContext, this);
        this.httpClient = httpClient;
    }

    /**
     * 工厂方法：创建容器实例
     *
     * @param context 任意上下文（内部会转为Application上下文）
     * @return 已初始化的容器实例
     */
    public static DefaultServiceContainer create(Context context, HttpClientWrapper httpClient) {
        return new DefaultServiceContainer(context, httpClient);
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public TextureCache getNetManager() {
        return netManager;
    }

    @Override
    public HttpClientWrapper getHttpClient() {
        return httpClient;
    }
}
