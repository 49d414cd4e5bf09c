package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * In DLocationThreadDispatcher, posting calls start the thread on demand and a null runnable is
 * ignored.
 */
interface IThreadDispatcher {

    /**
     * Get the handler of current thread dispatcher.
     */
    val handler: Handler?

    /**
     * Get the looper of current thread dispatcher.
     * May be null
     */
    val looper: Looper?

    /**
     * Get the thread of current thread dispatcher.
     * May be null
     */
    val thread: HandlerThread?

    /**
     * Start the thread dispatcher.
     */
    fun start()

    /**
     * Destroy the thread dispatcher.
     */
    fun stop()

    /**
     * Return whether the thread dispatcher is alive.
     */
    fun isAlive(): Boolean

    /**
     * Return whether current thread is the same with thread dispatcher.
     */
    fun isCurrentThread(): Boolean

    /**
     * Runnable directly when current thread is same with dispatcher thread.
     * Or add task to the queue of thread dispatcher.
     */
    fun run(runnable: Runnable?)

    /**
     * Add task to the queue of thread dispatcher.
     */
    fun post(runnable: Runnable?)

    /**
     * Add delayed task to the queue of thread dispatcher.
     */
    fun postDelayed(runnable: Runnable?, delayMillis: Long)

    /**
     * Add delayed task to the queue of thread dispatcher.
     */
    fun postDelayed(what: Int, runnable: Runnable?, delayMillis: Long)

    /**
     * Remove task to the queue of thread dispatcher.
     */
    fun removeCallbacks(runnable: Runnable?)

    /**
     * Remove task to the queue of thread dispatcher.
     */
    fun removeCallbacks(what: Int)

    /**
     * Call receivers when uncaught exception thrown by thread.
     */
    fun onUncaughtExceptionHandler(e: (Thread, Throwable) -> Unit)

}

/**
 * 无依赖的主线程Handler
 */
val mainThread: Handler by lazy {
    // Built on first use; posts to the main looper from any thread.
    Handler(Looper.getMainLooper())
}

/**
 * Runnable lambda extensions.
 */
inline fun IThreadDispatcher.runDsl(crossinline block: (IThreadDispatcher) -> Unit) {
    // Runs inline when called on the dispatcher thread, otherwise it is queued; block receives
    // this dispatcher.
    this.run(Runnable { block(this) })
}

inline fun IThreadDispatcher.dsl(crossinline block: (IThreadDispatcher) -> Unit): IThreadDispatcher {
    // Runs block at once on the caller's thread, not the dispatcher's, and returns this for
    // chaining.
    block(this)
    return this
}
