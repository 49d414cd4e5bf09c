// Stand-in for the app's own backend server: a local HTTP server on 127.0.0.1 that answers the
// endpoints the code calls (tourist login, logout, logoff, VIP info, VIP plans, orders, function
// list, function tokens, feedback, sensitive words, picture text, car info, web pages) in the
// BaseBean format, keeping what is posted in memory. Orders are stored and never paid.
package com.talrator.common.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.talrator.common.model.AppFunctionData
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.VipData
import com.talrator.common.model.VipUserInfo
import com.talrator.common.util.AppConfig
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors

object LocalBackend {
    private class Account(val userId: String, val deviceId: String, var consumed: Int = 0)

    private class Order(val orderNo: String, val userId: String, val goodsId: String, val payType: String, val paid: Boolean = false)

    private val gson = Gson()
    private var server: HttpServer? = null
    private val accounts = HashMap<String, Account>()
    private val tokens = HashMap<String, String>()
    private var lastUserId = 100000
    val orders = ArrayList<Map<String, Any>>()
    val feedbacks = ArrayList<Map<String, String>>()
    val carInfos = ArrayList<Map<String, String>>()

    private val goods = listOf(
        VipData("1", "月度会员", 18.0, 15.0, "30.00"),
        VipData("2", "季度会员", 45.0, 40.0, "90.00"),
        VipData("3", "年度会员", 128.0, 118.0, "360.00")
    )
    private val functions = (1..6).map { AppFunctionData("$it", "${AppConfig.APP_NAME}_$it", "${AppConfig.APP_NAME}_$it", "86400") }
    private val sensitiveWords = listOf("赌博", "毒品", "诈骗")
    private val pages = mapOf("privacy" to "隐私政策", "userAgreement" to "用户协议", "vipService" to "会员服务协议", "kefu" to "实时客服")

    /** Starts the server once and gives its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/") { ex -> runCatching { handle(ex) }.onFailure { e -> reply(ex, 500, e.message ?: "error", null) } }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    /** Starts the server and points the app's backend setting at it. */
    @JvmStatic
    fun startAsBackend(): String = start().also { System.setProperty(BaseRetrofitManager.BASE_URL_PROPERTY, it) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val account = tokens[ex.requestHeaders.getFirst("token") ?: ""]?.let { accounts[it] }
        when {
            path.startsWith("h5/") -> page(ex, path.removePrefix("h5/"))
            path.startsWith("hefengAggregate/") -> com.teltavel.weather.standin.WeatherStandInServer.handle(ex)
            path == "app/user/touristLogin" -> touristLogin(ex)
            path == "app/vip/goods" -> ok(ex, goods)
            path == "app/function/list" -> ok(ex, functions)
            path.startsWith("base/team/verifyWord/") -> {
                val word = URLDecoder.decode(path.removePrefix("base/team/verifyWord/"), "UTF-8")
                val hit = sensitiveWords.firstOrNull { word.contains(it) }
                if (hit == null) ok(ex, null) else reply(ex, 500, "包含敏感词：$hit", null)
            }
            path == "picture/turnText" -> ok(ex, pictureText(ex))
            path == "app/carQuery/insertCarInfo" -> {
                val info = bodyOf(ex)
                if (info.isEmpty()) reply(ex, 400, "车辆信息为空", null) else {
                    synchronized(carInfos) { carInfos.add(info) }
                    ok(ex, null)
                }
            }
            path == "app/feedback" -> {
                val body = bodyOf(ex)
                if (body["content"].isNullOrBlank()) reply(ex, 400, "反馈内容为空", null) else {
                    synchronized(feedbacks) { feedbacks.add(body + ("userId" to (account?.userId ?: ""))) }
                    ok(ex, null)
                }
            }
            account == null -> reply(ex, 401, "请先登录", null)
            path == "app/vip/userInfo" -> ok(ex, VipUserInfo(isVip = false, userToken = 0, userConsumeToken = account.consumed))
            path == "app/function/uploadToken" -> {
                val id = bodyOf(ex)["functionId"]
                if (functions.none { it.id == id }) reply(ex, 400, "功能不存在", null) else {
                    account.consumed++
                    ok(ex, null)
                }
            }
            path == "app/order/create" -> createOrder(ex, account)
            path == "app/user/logout" -> {
                tokens.remove(ex.requestHeaders.getFirst("token"))
                ok(ex, null)
            }
            path == "app/user/logoff" -> {
                accounts.remove(account.userId)
                tokens.values.removeAll { it == account.userId }
                ok(ex, null)
            }
            else -> reply(ex, 404, "接口不存在", null)
        }
    }

    @Synchronized
    private fun touristLogin(ex: HttpExchange) {
        val deviceId = bodyOf(ex)["deviceId"].orEmpty()
        val account = accounts.values.firstOrNull { deviceId.isNotEmpty() && it.deviceId == deviceId }
            ?: Account((++lastUserId).toString(), deviceId).also { accounts[it.userId] = it }
        val token = UUID.randomUUID().toString()
        tokens[token] = account.userId
        ok(ex, LoginInfo(token, LoginInfo.User(account.userId, null, "YK", "1", "游客${account.userId}")))
    }

    private fun createOrder(ex: HttpExchange, account: Account) {
        val body = bodyOf(ex)
        val vip = goods.firstOrNull { it.id == body["goodsId"] } ?: return reply(ex, 400, "套餐不存在", null)
        val payType = body["payType"].orEmpty()
        val order = Order("NO" + System.nanoTime(), account.userId, vip.id!!, payType)
        synchronized(orders) {
            orders.add(mapOf("orderNo" to order.orderNo, "userId" to order.userId, "goodsId" to order.goodsId, "payType" to payType, "paid" to order.paid))
        }
        // Unlike a real WeChat Pay app order, the WECHAT reply has no appid, partnerid or sign,
        // all of which the WeChat SDK's payment request needs. The ALIPAY reply is a bare
        // two-field string, where a real Alipay order string is a signed request with fields such
        // as app_id, method and biz_content.
        when (payType) {
            "WECHAT" -> ok(ex, mapOf("prepayid" to order.orderNo, "package" to "Sign=WXPay", "noncestr" to UUID.randomUUID().toString(), "timestamp" to (System.currentTimeMillis() / 1000).toString()))
            "ALIPAY" -> ok(ex, "out_trade_no=${order.orderNo}&total_amount=${if (body["isDiscount"] == "true") vip.discountPrice else vip.price}")
            else -> reply(ex, 400, "不支持的支付方式", null)
        }
    }

    /** The text lines of an uploaded text file; a picture gives none (no OCR here). */
    private fun pictureText(ex: HttpExchange): List<String> {
        val raw = ex.requestBody.readBytes().toString(Charsets.ISO_8859_1)
        val part = raw.split("\r\n--").firstOrNull { it.contains("name=\"file\"") } ?: return emptyList()
        if (!part.contains("Content-Type: text/")) return emptyList()
        val content = part.substringAfter("\r\n\r\n").toByteArray(Charsets.ISO_8859_1).toString(Charsets.UTF_8)
        return content.lines().map { it.trim() }.filter { it.isNotEmpty() }
    }

    private fun page(ex: HttpExchange, name: String) {
        val title = pages[name] ?: return reply(ex, 404, "页面不存在", null)
        send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>")
    }

    private fun bodyOf(ex: HttpExchange): Map<String, String> {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return emptyMap()
        val map: Map<String, Any?> = gson.fromJson(text, object : TypeToken<Map<String, Any?>>() {}.type)
        return map.mapValues { it.value?.toString().orEmpty() }
    }

    private fun ok(ex: HttpExchange, data: Any?) = reply(ex, 200, "success", data)

    private fun reply(ex: HttpExchange, code: Int, msg: String, data: Any?) {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))
    }

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
