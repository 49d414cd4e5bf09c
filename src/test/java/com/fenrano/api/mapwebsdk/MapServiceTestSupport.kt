package com.fenrano.api.mapwebsdk

import android.app.Application
import android.os.Looper
import java.time.Duration
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils
import com.fenrano.api.stub.LocalMapServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Points the SDK at the local map server, signs in with a test key, and waits for callbacks while the clock runs. */
object MapServiceTestSupport {
    fun app(): Application {
        System.setProperty("dmap.mapservice.url", LocalMapServer.start())
        val app = RuntimeEnvironment.getApplication()
        DiDiAuth.init(app, "test-app-key")
        return app
    }

    /** Outcome of one callback: the result, a failure, or a business error status. */
    class Outcome<T> : RpcRequestUtils.Callback<T> {
        @Volatile var result: T? = null
        @Volatile var failure: Exception? = null
        @Volatile var bizStatus: Int? = null
        @Volatile var done = false

        override fun onSuccess(result: T) { this.result = result; done = true }
        override fun onFailure(e: Exception) { failure = e; done = true }
        override fun onBizError(status: Int, message: String?, traceId: String?) { bizStatus = status; done = true }

        fun await(): Outcome<T> { waitFor { done }; return this }
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no callback within 30 s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
