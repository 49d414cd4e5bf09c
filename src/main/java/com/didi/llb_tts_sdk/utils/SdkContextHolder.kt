package com.didi.llb_tts_sdk.utils

import android.content.Context
import java.lang.ref.WeakReference

/**
 * LLAB TTS SDK Context 持有者
 * 
 * 用于持有 ApplicationContext,
 * 供 SDK 内部其他组件通过 [getContext] 获取使用。
 * 
 * 使用示例：
 * ```kotlin
 * val context = SdkContextHolder.getContext()
 * if (context != null) {
 *     // 使用 Context 进行操作
 * }
 * ```
 */
object SdkContextHolder {
    private const val TAG = "SdkContextHolder"
    
    // 使用 WeakReference 避免内存泄漏，Context 由系统管理生命周期
    @Volatile
    private var contextRef: WeakReference<Context>? = null
    
    /**
     * 初始化 SDK Context
     * 
     * @param context 应用上下文,内部会自动转换为 ApplicationContext
     */
    fun init(context: Context?) {
        if (context == null) {
            LlabTtsLogger.e(TAG, "SdkContextHolder init with null context")
            return
        }
        
        // Keeping the application context rather than the passed one means an Activity given here
        // is not held.
        val appContext = context.applicationContext
        contextRef = WeakReference(appContext)
        LlabTtsLogger.d(TAG, "SdkContextHolder initialized with ApplicationContext")
    }
    
    /**
     * 获取 Context
     * 
     * @return 已初始化返回 ApplicationContext,未初始化或已被回收返回 null
     */
    fun getContext(): Context? {
        // A null reference means never initialized or cleared, and is logged; a collected context
        // returns null silently.
        if (contextRef == null) {
            LlabTtsLogger.e(TAG, "SdkContextHolder not initialized yet")
            return null
        }
        return contextRef?.get()
    }
    
    /**
     * 检查是否已初始化
     * 
     * @return true 已初始化,false 未初始化
     */
    fun isInitialized(): Boolean {
        // Checks the referent, so this can turn false without clear() being called.
        return contextRef?.get() != null
    }
    
    /**
     * 清理状态 
     */
    fun clear() {
        // Does nothing, and logs nothing, without a prior init.
        contextRef?.let { ref ->
            ref.clear()
            contextRef = null
            LlabTtsLogger.d(TAG, "SdkContextHolder cleared")
        }
    }
}
