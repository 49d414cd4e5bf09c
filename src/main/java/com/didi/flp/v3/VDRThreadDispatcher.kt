/*
 * Provides the lazily created "VDR" thread dispatcher used by the VDR plugin, together with a flag
 * that records whether that thread has thrown.
 */
package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher

var isESKFThreadException = false // 线程是否异常

val eskfWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.run {
        // Holding the manager's write lock makes lookup-or-create atomic, so concurrent first uses
        // share one "VDR" dispatcher.
        with(lock) {
            writeLock().lock()
            try {
                var tm = getDispatcher("VDR") as? DLocationThreadDispatcher
                if (tm == null) {
                    tm = createDispatcher("VDR") as DLocationThreadDispatcher
                }
                tm
            } finally {
                writeLock().unlock()
            }
        }
    }.apply {
        // An uncaught exception on the thread is logged and sets isESKFThreadException.
        onUncaughtExceptionHandler { _, e ->
            LogHelper.writeException(e)
            isESKFThreadException = true
            e.printStackTrace()
        }
    }
}
