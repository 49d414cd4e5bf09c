/*
 * Holds navigation setup shared across the SDK. init stores the application context, creates the
 * cache directory under the storage cache root, and keeps the dependencies only if that path
 * passes the validity check. isAvailable, getNavStrategy and getNavConfig read those dependencies,
 * so init must run first and succeed. The class also carries the navigation flag that NaviManager
 * pushes in, and maps point-type constants to display labels.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 导航的统一上下文管理
 *
 */
public class NaviContext {
	
	/** 点的类型——目的地 **/
	public static final int TYPE_DESTINATION = 1;

	/** 点的类型——上车点 **/
	public static final int TYPE_GET_ON = 3;

	/** 点的类型——下车点 **/
	public static final int TYPE_GET_OFF = 4;

	/**
	 * Stays null when init is never called or finds the cache path invalid. isAvailable
	 * then returns false; getNavStrategy and getNavConfig dereference it.
	 */
	private NaviDependencies dependencies;
	/**
	 * Set by init from resolveCachePath. The directory is created before the validity check, so it
	 * may exist even when dependencies stay null.
	 */
	private String cachePath;
	private Context mContext;
    private NaviParams navigationFlag;

    public NaviParams getNavigationFlag() {
        return navigationFlag;
    }

    public void setNavigationFlag(NaviParams navigationFlag) {
        this.navigationFlag = navigationFlag;
    }

    public void init(NaviDependencies dependencies, Context context) {
		mContext = context.getApplicationContext();
        this.cachePath = resolveCachePath(context);//设置一个缓存路径
        File file = new File(cachePath);
        if(!file.exists()){
            file.mkdirs();
        }
        if(PathUtil.isInvalid(cachePath)){
            return;
        }
        this.dependencies = dependencies;
	}

    public String getCachePath() {
        return cachePath;
    }

    public boolean isAvailable() {
        return dependencies != null && dependencies.isAvailable();
    }

    /**
     * Wraps the strategy in a new adapter on every call.
     */
    public NavStrategyAdapter getNavStrategy() {
        return new NavStrategyAdapter(dependencies.getNavStrategy());
    }

    public MapListener getNavConfig() {
        return dependencies.getMapListener();
    }

	public Context getContext() {
		return mContext;
	}

    private String resolveCachePath(Context context) {
        if (context == null) {
            return null;
        }
        // The sub-path is appended only to a non-empty root, so an empty root is returned
        // unchanged.
        String path = StorageUtil.getCacheRoot();
        if (!TextUtils.isEmpty(path)) {
            path += "/hawii/nv";
        }
        return path;
    }

	/**
	 * 点的类型
	 * 
	 * @param type
	 *            点的类型
	 */
	public static String getPointName(int type) {
		// Any type without a case here, such as 2, yields null.
		String name = null;
		switch (type) {
		case NaviContext.TYPE_DESTINATION:
			name = "目的地";
			break;

		case NaviContext.TYPE_GET_OFF:
			name = "下车点";
			break;

		case NaviContext.TYPE_GET_ON:
			name = "上车点";
			break;

		default:
			break;
		}
		return name;
	}
}
