/*
 * A local server serves PNGs whose width is chosen by path (20, 30 and two of 1100) and returns
 * 404 for anything else. The manager is built on a NaviContext whose listener proxy records each
 * key passed to onBitmapRemoved. Downloads run off the test thread, so tests poll getFileSize
 * until the file appears. Each cache key is the server base plus a path, so files and memory
 * entries are addressed by the full URL. clear in teardown empties the manager between tests.
 */
package com.fenrano.api

import android.graphics.Bitmap
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetSocketAddress

/** The navigation's bitmap manager downloads pictures into its cache, hands them out in pairs, and drops them by its rules. */
@RunWith(RobolectricTestRunner::class)
class BitmapManagerTest {

    private lateinit var server: HttpServer
    private lateinit var base: String
    private val removed = mutableListOf<String>()
    private lateinit var manager: BitmapManager

    /**
     * Encodes a blank ARGB bitmap of the given size to PNG.
     */
    private fun png(w: Int, h: Int): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    @Before
    fun setUp() {
        val sizes = mapOf("/left.png" to 20, "/right.png" to 30, "/big1.png" to 1100, "/big2.png" to 1100)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val w = sizes[ex.requestURI.path]
            // Height is capped at 1000, so the 1100-wide pictures are 1100 x 1000, which is 4.4 MB
            // each once decoded at 4 bytes per pixel.
            val body = if (w == null) ByteArray(0) else png(w, 1000.coerceAtMost(w))
            // A length of -1 tells the server there is no body, which is the case only for the
            // 404.
            ex.sendResponseHeaders(if (w == null) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"

        val app = RuntimeEnvironment.getApplication()
        val listener = Proxy.newProxyInstance(MapListener::class.java.classLoader, arrayOf(MapListener::class.java)) { _, m, args ->
            if (m.name == "onBitmapRemoved") removed.add(args[0] as String)
            null
        } as MapListener
        val deps = object : NaviDependencies {
            override fun isAvailable() = true
            override fun getNavStrategy(): NavStrategy? = null
            override fun getMapListener() = listener
        }
        val config = NaviContext()
        config.init(deps, app)
        manager = BitmapManager(config)
        manager.setConfig(config)
    }

    @After
    fun tearDown() {
        manager.clear()
        server.stop(0)
    }

    private fun key(path: String) = CacheKey().apply { key = base + path }

    /**
     * Polls every 20 ms for up to 5 s. The download counts as done once the file size is positive,
     * and the assert names the URL if it never becomes positive.
     */
    private fun await(url: String) {
        val end = System.currentTimeMillis() + 5000
        while (manager.getFileSize(url) <= 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue("downloaded $url", manager.getFileSize(url) > 0)
    }

    @Test
    fun preloadDownloadsThenLoadPairHandsOutRightThenLeft() {
        val keys = arrayOf(key("/left.png"), key("/right.png"))
        val out = arrayOfNulls<Bitmap>(2)
        // Nothing is cached yet, so the first loadPair returns false; the files awaited next are
        // fetched with no other preload call.
        assertFalse(manager.loadPair(RouteInfo2(), keys, out, UrlBitmapCache.EVENT_BASE))
        keys.forEach { await(it.key) }

        assertTrue(manager.loadPair(RouteInfo2(), keys, out, UrlBitmapCache.EVENT_BASE))
        // out receives the right picture (30 wide) first and the left one (20 wide) second, the
        // reverse of the key order.
        assertEquals(30, out[0]!!.width)
        assertEquals(20, out[1]!!.width)
        assertNotNull(manager.getBitmap(keys[0].key)) // now in memory
    }

    @Test
    fun memoryHitAndLevel3DoNotDownload() {
        val keys = arrayOf(key("/left.png"), key("/right.png"))
        // Neither this level nor LEVEL_3 starts a download, so after the wait there is still no
        // file (size -1) and nothing to read from disk.
        manager.preload(RouteInfo2(), keys, UrlBitmapCache.EVENT_MEMORY_HIT)
        manager.preload(RouteInfo2(), keys, UrlBitmapCache.LEVEL_3)
        Thread.sleep(300)
        assertEquals(-1, manager.getFileSize(keys[0].key))
        assertNull(manager.getDiskBitmap(keys[0].key))
    }

    @Test
    fun memoryDropsTheLeastRecentlyUsedPastItsSizeButTheFileStays() {
        val keys = arrayOf(key("/big1.png"), key("/big2.png"))
        manager.preload(RouteInfo2(), keys, UrlBitmapCache.EVENT_BASE)
        keys.forEach { await(it.key) }
        val out = arrayOfNulls<Bitmap>(2)
        manager.loadPair(RouteInfo2(), keys, out, UrlBitmapCache.EVENT_BASE) // decodes big1, then big2
        assertNull(manager.getBitmap(keys[0].key)) // 2 x 4.4 MB > 8 MB: the older one is dropped
        assertNotNull(manager.getBitmap(keys[1].key))
        // Eviction touches only memory: big1's file stays on disk and can still be read from
        // there.
        assertNotNull(manager.getDiskBitmap(keys[0].key))
    }

    @Test
    fun removeBitmapDropsTheFileAndTellsTheListener() {
        val k = key("/left.png")
        manager.preload(RouteInfo2(), arrayOf(k), UrlBitmapCache.EVENT_BASE)
        await(k.key)
        assertNotNull(manager.decodeBitmap(k.key))
        // Removal deletes the file, reports the key once to the listener, and leaves nothing to
        // decode.
        manager.removeBitmap(k.key)
        assertEquals(listOf(k.key), removed)
        assertEquals(-1, manager.getFileSize(k.key))
        assertNull(manager.decodeBitmap(k.key))
    }
}
