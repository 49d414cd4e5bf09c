/*
 * Checks that a failed log download reports an error and leaves no file behind. A local HTTP
 * server answers every request under the download path with 404 and a short body. The test swaps
 * the downloader's private HTTP client for a copy whose interceptor rewrites the configured test
 * host to that server. It then waits on a latch for the callback. The server starts before each
 * test and stops after it, so each run gets a fresh port.
 */
package com.didi.sdk.logging.capture

import com.didichuxing.foundation.rpc.RpcInterceptor
import com.fenrano.api.HttpRequest
import com.fenrano.api.HttpResponse2
import com.fenrano.api.RpcClient
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Downloading a log file by its task id from the log service (a local server behind the test environment's host). */
@RunWith(RobolectricTestRunner::class)
class LogDownloaderTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back later from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/inner/log/download") { exchange ->
            val body = "unknown task".toByteArray()
            // Sending the body length gives the client a complete fixed-length 404 response, and
            // use closes the stream, which ends the exchange.
            exchange.sendResponseHeaders(404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun anErrorStatusIsReportedAndNoFileIsWritten() {
        val downloader = LogDownloader.getInstance(RuntimeEnvironment.getApplication())
        downloader.init(LogDownloader.ServerEnvironment.LOCAL_TEST)
        val local = "http://127.0.0.1:${server.address.port}"
        // The field is read after init and replaced in place, so the downloader's own requests go
        // through the host rewrite. Building from the existing client keeps its other settings.
        val client = ReflectionHelpers.getField<RpcClient>(downloader, "mHttpClient").newBuilder()
            .addInterceptor(RpcInterceptor<HttpRequest, HttpResponse2> { chain ->
                chain.proceed(chain.request.newBuilder().url(chain.request.url.replace("http://203.0.113.10:8080", local)).build())
            }).build()
        ReflectionHelpers.setField(downloader, "mHttpClient", client)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "logs/task-7.log")
        val outcome = arrayOfNulls<String>(1)
        val done = CountDownLatch(1)
        downloader.downloadLog(7, file, object : LogDownloader.LogDownloaderCallback<File> {
            override fun onSuccess(result: File) { outcome[0] = "success"; done.countDown() }
            override fun onError(errno: Int, error: Exception) { outcome[0] = "error"; done.countDown() }
        })
        // If the wait times out, outcome stays null, so the assert below fails instead of the test
        // hanging.
        done.await(10, TimeUnit.SECONDS)
        assertEquals("error", outcome[0])
        assertFalse(file.exists())
    }
}
