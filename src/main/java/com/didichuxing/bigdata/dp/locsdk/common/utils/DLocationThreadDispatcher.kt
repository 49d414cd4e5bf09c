/*
 * Runs tasks on one named HandlerThread that is created on demand: each posting method first calls
 * checkAndStart, which starts the thread and its Handler if that has not happened yet, then queues
 * the task on that Handler. stop quits the looper and clears both thread and handler. A later post
 * therefore starts a fresh thread. Uncaught throwables on the thread go to whatever lambda was
 * last given to onUncaughtExceptionHandler, so it can be set before or after start.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Thread dispatcher of DLocation
 */
class DLocationThreadDispatcher(private val threadName: String) : IThreadDispatcher {

    private var handlerThread: HandlerThread? = null

    private var handlerInstance: Handler? = null

    private var exceptionHandler: ((Thread, Throwable) -> Unit)? = null

    private val isStarted = AtomicBoolean(false)

    override val handler: Handler?
        get() {
            return handlerInstance
        }

    override val looper: Looper?
        get() {
            return handlerThread?.looper
        }

    override val thread: HandlerThread?
        get() {
            return handlerThread
        }

    override fun start() {
        // Starting again while the thread is alive is a no-op, so no second thread is created.
        if (handlerThread != null && handlerThread!!.isAlive) {
            return
        }
        handlerThread = HandlerThread(threadName).apply {
            // The lambda reads exceptionHandler when a throwable arrives, not when the thread is
            // built.
            setUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
                override fun uncaughtException(t: Thread, e: Throwable) {
                    exceptionHandler?.invoke(t, e)
                }
            })
            start()
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // Handler is usable as soon as start returns.
        handlerInstance = Handler(handlerThread!!.looper)
        isStarted.set(true)
    }


    override fun stop() {
        if (!isStarted.get()) {
            return
        }

        // quitSafely still delivers messages already due, drops those scheduled later, and after
        // the fields are nulled every remove call does nothing.
        handlerThread?.quitSafely()
        handlerThread = null
        handlerInstance = null
        isStarted.set(false)
    }

    override fun isAlive(): Boolean {
        return handlerThread?.isAlive ?: false
    }

    override fun isCurrentThread(): Boolean {
        // With no thread the left side is null, which never equals a Long id, so the answer is
        // false.
        return handlerThread?.id == Thread.currentThread().id
    }

    override fun run(runnable: Runnable?) {
        if (runnable == null) {
            return
        }

        // On the dispatcher's own thread the task runs at once, before anything queued; from any
        // other thread it is queued.
        if (isCurrentThread()) {
            runnable.run()
        } else {
            checkAndStart()
            handlerInstance?.post(runnable)
        }
    }

    override fun post(runnable: Runnable?) {
        if (runnable == null) {
            return
        }

        checkAndStart()
        handlerInstance?.post(runnable)
    }

    override fun postDelayed(runnable: Runnable?, delayMillis: Long) {
        if (runnable == null) {
            return
        }
        checkAndStart()
        handlerInstance?.postDelayed(runnable, delayMillis)
    }

    override fun postDelayed(what: Int, runnable: Runnable?, delayMillis: Long) {
        if (runnable == null) {
            return
        }
        checkAndStart()
        // what becomes the message's what, tagged with this dispatcher so removeCallbacks(what)
        // finds it. For example, uptime 10000 plus a delay of 500 schedules it at 10500.
        handlerInstance?.let {
            val message = Message.obtain(it, runnable).also { m -> m.what = what; m.obj = this }
            it.sendMessageAtTime(message, SystemClock.uptimeMillis() + delayMillis)
        }
    }

    override fun removeCallbacks(runnable: Runnable?) {
        if (runnable == null) {
            return
        }
        handlerInstance?.removeCallbacks(runnable)
    }

    override fun removeCallbacks(what: Int) {
        // Only messages whose what matches and whose obj is this dispatcher are removed; runnables
        // from post and the plain postDelayed are untouched.
        handlerInstance?.removeMessages(what, this)
    }

    override fun onUncaughtExceptionHandler(e: (Thread, Throwable) -> Unit) {
        this.exceptionHandler = e
    }

    /**
     * Synchronized on this dispatcher so callers racing through this check run start one at a
     * time.
     */
    @Synchronized
    private fun checkAndStart() {
        if (!isStarted.get()) {
            start()
        }
    }

}
