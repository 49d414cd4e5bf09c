package com.didi.sdk.logging;

import com.fenrano.api.DriverLogger;
import com.fenrano.api.LogSink;

/**
 * 日志工厂类
 * <p>
 * 用于创建日志记录器实例，提供便捷的静态方法获取日志记录器。
 * 所有日志记录器实例都是单例模式，避免重复创建。
 */
public class LoggerFactory {

    /**
     * 日志单例实例
     */
    private static volatile LogSink INSTANCE;
    private static final Object sLock = new Object();

    /**
     * 获取日志记录器
     * <p>
     * 所有标签都使用同一个日志实例
     * </p>
     *
     * @param tag 标签名称
     * @return 日志实例
     */
    public static LogSink getLogger(String tag) {
        // The tag is ignored. Every caller shares one logger instance, so per-tag settings cannot
        // exist.
        return getInstance();
    }

    /**
     * 获取日志记录器（带子标签）
     * <p>
     * 所有标签都使用同一个日志实例
     * </p>
     *
     * @param tag 主标签名称
     * @param subTag 子标签名称
     * @return 日志实例
     */
    public static LogSink getLogger(String tag, String subTag) {
        return getInstance();
    }

    /**
     * 设置司机ID
     *
     * @param harddisk 司机ID
     */
    public static void setDriverid(String harddisk) {
        LogSink instance = getInstance();
        if (instance != null) {
            instance.setDriverid(harddisk);
        }
    }

    /**
     * 获取日志单例实例（双重检查锁定）
     *
     * @return 日志实例
     */
    private static LogSink getInstance() {
        // This uses double-checked locking. INSTANCE must stay volatile so another thread never
        // sees a partly constructed DriverLogger.
        if (INSTANCE == null) {
            synchronized (sLock) {
                if (INSTANCE == null) {
                    INSTANCE = new DriverLogger();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 私有构造函数，防止实例化
     */
    private LoggerFactory() {
        // 工具类，不允许实例化
    }
}
