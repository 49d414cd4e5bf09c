/*
 * Creates the shared "Ordinary" and "Log" dispatchers on first use through the manager. Each one
 * routes uncaught throwables on its thread to an empty lambda.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

/**
 * 常规工作线程（即默认线程）
 */
val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.getOrCreateDispatcher<DLocationThreadDispatcher>("Ordinary").apply {
        onUncaughtExceptionHandler { _, _ -> }
    }
}

/**
 * 日志线程
 */
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.getOrCreateDispatcher<DLocationThreadDispatcher>("Log").apply {
        onUncaughtExceptionHandler { _, _ -> }
    }
}
