// Stand-in for the weather servers on 127.0.0.1: the app's own backend in front of QWeather
// (hefengAggregate/..., answered in its {code, msg, data} envelope), Juhe's simpleWeather, calendar
// day/month and todayOnhistory, and QWeather's city lookup, weather now and solar-radiation
// forecast (give the QWeather client the same URL as its host). Weather and history come
// from the data file beside this one (weather_data.json): each city's monthly normals give the
// forecast, varied per city and date; sun times, sun position and radiation are computed from the
// coordinates, lunar dates by the platform's ChineseCalendar, statutory holidays by their rules.
// Point the app at it with System.setProperty("weather.api.url", WeatherStandInServer.start() + "/").
package com.teltavel.weather.standin

import android.icu.util.ChineseCalendar
import com.fenrano.api.stub.LocalMapServer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.teltavel.weather.tools.ChineseCalendarTools
import java.io.File
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Random
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object WeatherStandInServer {

    /** The data file, relative to the project root, unless the property weather.standin.data names one. */
    private const val DATA_FILE = "stubs/com/teltavel/weather/standin/weather_data.json"
    private val CHINA: ZoneId = ZoneId.of("Asia/Shanghai")
    private val OFFSET = ZoneOffset.ofHours(8)

    private class City(
        val id: String, val name: String, val lon: Double, val lat: Double, val aqi: Int,
        val high: List<Double>, val low: List<Double>, val wet: List<Double>, val humidity: List<Double>
    )

    /** One day's weather of a city. */
    private class Day(
        val date: LocalDate, val high: Int, val low: Int, val code: String, val text: String,
        val nightCode: String, val nightText: String, val humidity: Int, val windDir: String,
        val windScale: Int, val windSpeed: Int, val precip: Double, val cloud: Int, val aqi: Int
    )

    private var baseUrl: String? = null
    private lateinit var cities: List<City>
    private lateinit var history: List<List<String>>
    private lateinit var almanac: List<List<String>>

    /** Starts the server once per process and returns its base URL, e.g. http://127.0.0.1:40123. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        val server = LocalMapServer.bind("weather.api.url")
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return "http://127.0.0.1:${server.address.port}".also { baseUrl = it }
    }

    @Synchronized
    private fun load() {
        if (::cities.isInitialized) return
        val data = JsonParser.parseString(File(System.getProperty("weather.standin.data", DATA_FILE)).readText()).asJsonObject
        cities = data.getAsJsonArray("cities").map { it.asJsonObject }.map { c ->
            fun list(key: String) = c.getAsJsonArray(key).map { it.asDouble }
            City(c["id"].asString, c["name"].asString, c["lon"].asDouble, c["lat"].asDouble, c["aqi"].asInt,
                list("high"), list("low"), list("wet"), list("humidity"))
        }
        fun rows(key: String) = data.getAsJsonArray(key).map { row -> row.asJsonArray.map { it.asString } }
        history = rows("history")
        almanac = rows("almanac")
    }

    /**
     * Answers one request. Another stand-in server can mount this under /hefengAggregate, so the
     * own backend's weather paths reach it on that server's base URL.
     */
    @JvmStatic
    fun handle(exchange: HttpExchange) {
        load()
        val path = exchange.requestURI.path
        if (path.endsWith(".html")) return page(exchange, cities.firstOrNull { path.endsWith("/indices/${it.id}.html") })
        // Any key, lang or unit parameter is ignored, so every answer is in Chinese and metric.
        // The real QWeather and Juhe APIs refuse a request without a valid key (QWeather with code
        // 401), and QWeather switches to imperial units for unit=i.
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body: JsonElement = try {
            route(path, query, "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1"))
        } catch (e: Exception) {
            envelope(null, 500, e.toString())
        }
        val bytes = Gson().toJson(body).toByteArray()
        // The body goes out uncompressed, whereas QWeather's API sends its responses
        // Gzip-compressed.
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The UV index page an index's fxLink opens: the city's UV index of the next 24 hours. */
    private fun page(exchange: HttpExchange, city: City?) {
        val rows = if (city == null) "<p>无此城市数据</p>" else (0 until 2).joinToString("") { i ->
            val d = dayOf(city, today().plusDays(i.toLong()))
            val uv = indicesOf(city, d).first { it[0] == "5" }
            "<p>${d.date} 紫外线${uv[3]}：${uv[4]}</p>"
        }
        val bytes = "<html><head><meta charset=\"utf-8\"></head><body>$rows</body></html>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(if (city == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** [host] is the base URL the request came to, for links back to this server. */
    private fun route(path: String, q: Map<String, String>, host: String): JsonElement = when {
        path.endsWith("/hefengAggregate/weather/daily") -> own(cityOf(q["location"])) { daily(it, q["days"]) }
        path.endsWith("/hefengAggregate/weather/hourly") -> own(cityOf(q["location"])) { hourly(it, q["hours"]) }
        path.endsWith("/hefengAggregate/weather/timeMachine") -> own(cityOf(q["location"])) { timeMachine(it, q["date"]) }
        path.endsWith("/hefengAggregate/indices") -> own(cityOf(q["location"])) { indices(it, q["days"], q["type"], host) }
        path.endsWith("/hefengAggregate/air/now") -> own(cityAt(q)) { airNow(it) }
        path.endsWith("/hefengAggregate/air/hourly") -> own(cityAt(q)) { airHourly(it) }
        path.endsWith("/hefengAggregate/air/daily") -> own(cityAt(q)) { airDaily(it) }
        path.endsWith("/hefengAggregate/current/weatheralert") -> own(cityAt(q)) { alerts(it) }
        path.endsWith("/simpleWeather/query") -> juhe(cityNamed(q["city"]), 207301, "错误的查询城市名") { simpleWeather(it) }
        path.endsWith("/simpleWeather/life") -> juhe(cityNamed(q["city"]), 207301, "错误的查询城市名") { life(it) }
        path.endsWith("/calendar/day") -> juhe(parseDate(q["date"], "-"), 217701, "日期格式错误") { calendarDay(it) }
        path.endsWith("/calendar/month") -> juhe(parseYearMonth(q["year-month"]), 217701, "日期格式错误") { calendarMonth(it) }
        path.endsWith("/todayOnhistory/queryEvent") -> juhe(parseMonthDay(q["date"]), 209501, "日期格式错误") { historyOf(it) }
        // QWeather's city lookup matches names fuzzily and returns up to ten cities by default,
        // each with fields such as adm1, adm2, country and tz. Here the location must be a
        // LocationID, coordinates within 100 km of a data-file city, or an exact name (a trailing
        // 市 is dropped), and at most one city comes back, with only name, id, lat and lon.
        path.endsWith("/geo/v2/city/lookup") -> qweather((cityOf(q["location"]) ?: cityNamed(q["location"]))?.let { listOf(it) }, "location")
        // QWeather's top-city list gives ten popular cities of a range by default; this returns
        // every city in the data file and ignores range and number.
        path.endsWith("/geo/v2/city/top") -> qweather(cities, "topCityList")
        path.endsWith("/v7/weather/now") -> weatherNow(cityOf(q["location"]))
        path.contains("/solarradiation/v1/forecast/") -> solar(path.substringAfter("/forecast/").split("/"), q)
        else -> envelope(null, 404, "no such endpoint")
    }

    // ---- envelopes and request values ----

    private fun envelope(data: JsonElement?, code: Int, msg: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", data)
    }

    /** The own backend: {code 200, msg, data}, or code 404 with no data for a place it has no data of. */
    private fun own(city: City?, build: (City) -> JsonElement): JsonElement =
        if (city == null) envelope(null, 404, "无此城市数据") else envelope(build(city), 200, "success")

    /** Juhe: {reason, result, error_code 0}, or the given error code with no result. */
    private fun <T> juhe(value: T?, errorCode: Int, reason: String, build: (T) -> JsonElement) = JsonObject().apply {
        if (value == null) {
            addProperty("reason", reason)
            add("result", null)
            addProperty("error_code", errorCode)
        } else {
            addProperty("reason", "查询成功")
            add("result", build(value))
            addProperty("error_code", 0)
        }
    }

    /** QWeather's own API: {code "200", key: [cities]}, or code "404" for no city. */
    private fun qweather(found: List<City>?, key: String) = JsonObject().apply {
        addProperty("code", if (found.isNullOrEmpty()) "404" else "200")
        add(key, JsonArray().apply {
            found.orEmpty().forEach { c ->
                add(JsonObject().apply {
                    addProperty("name", c.name)
                    addProperty("id", c.id)
                    addProperty("lat", c.lat.toString())
                    addProperty("lon", c.lon.toString())
                })
            }
        })
    }

    /**
     * A real QWeather now answer also has updateTime and fxLink, and its now object has feelsLike,
     * wind360, windSpeed, precip, vis, cloud and dew, which are absent here. Coordinates far from
     * every data-file city get code 404 here, whereas QWeather answers for any covered point.
     */
    private fun weatherNow(city: City?) = JsonObject().apply {
        if (city == null) {
            addProperty("code", "404")
            return@apply
        }
        val now = LocalDateTime.now(CHINA)
        val d = dayOf(city, now.toLocalDate())
        val hour = (hourly(city, "1h") as JsonObject).getAsJsonArray("hourly")[0].asJsonObject
        addProperty("code", "200")
        add("now", JsonObject().apply {
            addProperty("obsTime", now.truncatedTo(ChronoUnit.MINUTES).atOffset(OFFSET).toString())
            addProperty("temp", tempAt(d, now.hour).toString())
            addProperty("icon", d.code)
            addProperty("text", d.text)
            addProperty("windDir", d.windDir)
            addProperty("windScale", d.windScale.toString())
            addProperty("humidity", d.humidity.toString())
            addProperty("pressure", hour["pressure"].asString)
        })
    }

    /** A LocationID, or "lon,lat" (the nearest city within 100 km). */
    private fun cityOf(location: String?): City? {
        location ?: return null
        cities.firstOrNull { it.id == location }?.let { return it }
        val parts = location.split(",").mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size == 2) nearest(parts[0], parts[1]) else null
    }

    private fun cityAt(q: Map<String, String>): City? {
        val lat = q["latitude"]?.toDoubleOrNull() ?: return null
        val lon = q["longitude"]?.toDoubleOrNull() ?: return null
        return nearest(lon, lat)
    }

    private fun nearest(lon: Double, lat: Double): City? =
        cities.minByOrNull { distanceKm(lon, lat, it) }?.takeIf { distanceKm(lon, lat, it) <= 100 }

    private fun distanceKm(lon: Double, lat: Double, c: City): Double {
        val dLat = Math.toRadians(c.lat - lat)
        val dLon = Math.toRadians(c.lon - lon)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(c.lat)) * sin(dLon / 2).pow(2)
        return 6371 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun cityNamed(name: String?): City? = name?.removeSuffix("市")?.let { n -> cities.firstOrNull { it.name == n } }

    private fun parseDate(text: String?, sep: String): LocalDate? = text?.split(sep)?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 3 }?.let { runCatching { LocalDate.of(it[0], it[1], it[2]) }.getOrNull() }

    private fun parseYearMonth(text: String?): LocalDate? = text?.split("-")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 && it[1] in 1..12 }?.let { LocalDate.of(it[0], it[1], 1) }

    private fun parseMonthDay(text: String?): String? = text?.split("/")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 && it[0] in 1..12 && it[1] in 1..31 }?.let { "${it[0]}/${it[1]}" }

    private fun today(): LocalDate = LocalDate.now(CHINA)

    // ---- the weather of a city on a date ----

    private fun random(city: City, date: LocalDate, salt: Int = 0) = Random(city.id.hashCode() * 31L + date.toEpochDay() * 7919 + salt)

    /** The month's normal at this date, interpolated between mid-month values. */
    private fun normal(values: List<Double>, date: LocalDate): Double {
        val pos = date.monthValue - 1 + (date.dayOfMonth - 15.5) / date.lengthOfMonth()
        val i = Math.floorMod(kotlin.math.floor(pos).toInt(), 12)
        val f = pos - kotlin.math.floor(pos)
        return values[i] * (1 - f) + values[(i + 1) % 12] * f
    }

    private fun dayOf(city: City, date: LocalDate): Day {
        val r = random(city, date)
        val high0 = normal(city.high, date)
        val low0 = normal(city.low, date)
        val wet = r.nextDouble() < normal(city.wet, date)
        val cloud = if (wet) 80 + r.nextInt(21) else r.nextInt(90)
        val cold = high0 < 2
        val (code, text) = when {
            wet && cold -> if (r.nextBoolean()) "400" to "小雪" else "401" to "中雪"
            wet -> listOf("305" to "小雨", "306" to "中雨", "300" to "阵雨", "302" to "雷阵雨", "307" to "大雨")[r.nextInt(if (high0 > 22) 5 else 3)]
            cloud < 30 -> "100" to "晴"
            cloud < 65 -> "101" to "多云"
            else -> "104" to "阴"
        }
        val (nightCode, nightText) = when (code) {
            "100" -> "150" to "晴"
            "101" -> "151" to "多云"
            else -> code to text
        }
        val high = (high0 + r.nextGaussian() * 2 - if (wet) 3 else 0).roundToInt()
        val low = minOf(high - 3, (low0 + r.nextGaussian() * 2).roundToInt())
        val windScale = 1 + r.nextInt(if (wet) 5 else 4)
        return Day(
            date, high, low, code, text, nightCode, nightText,
            humidity = (normal(city.humidity, date) + (if (wet) 12 else -5) + r.nextInt(9) - 4).roundToInt().coerceIn(10, 100),
            windDir = listOf("北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风")[r.nextInt(8)],
            windScale = windScale, windSpeed = windScale * 5 + r.nextInt(5),
            precip = if (wet) ((1 + r.nextInt(250)) / 10.0) else 0.0, cloud = cloud,
            aqi = (city.aqi + r.nextInt(61) - 30 - if (wet) 20 else 0).coerceAtLeast(10)
        )
    }

    /** Temperature at an hour: lowest at 05:00, highest at 14:00. */
    private fun tempAt(day: Day, hour: Int): Int {
        val t = if (hour in 5..14) (hour - 5) / 9.0 else ((if (hour < 5) hour + 24 else hour) - 14) / 15.0
        val rising = hour in 5..14
        val f = (1 - cos(Math.PI * t)) / 2
        return (if (rising) day.low + (day.high - day.low) * f else day.high - (day.high - day.low) * f).roundToInt()
    }

    private fun hhmm(minutes: Double): String {
        val m = Math.floorMod(minutes.roundToInt(), 24 * 60)
        return "%02d:%02d".format(m / 60, m % 60)
    }

    private class Sun(val declination: Double, val eqTime: Double)

    /** NOAA's approximation of the declination (rad) and the equation of time (min) at a UTC moment. */
    private fun sunAt(date: LocalDate, utcHour: Double): Sun {
        val g = 2 * Math.PI / 365 * (date.dayOfYear - 1 + (utcHour - 12) / 24)
        val eq = 229.18 * (0.000075 + 0.001868 * cos(g) - 0.032077 * sin(g) - 0.014615 * cos(2 * g) - 0.040849 * sin(2 * g))
        val decl = 0.006918 - 0.399912 * cos(g) + 0.070257 * sin(g) - 0.006758 * cos(2 * g) +
                0.000907 * sin(2 * g) - 0.002697 * cos(3 * g) + 0.00148 * sin(3 * g)
        return Sun(decl, eq)
    }

    /** Sunrise and sunset in China time, minutes after midnight. */
    private fun sunTimes(city: City, date: LocalDate): Pair<Double, Double> {
        val sun = sunAt(date, 4.0)
        val lat = Math.toRadians(city.lat)
        val ha = Math.toDegrees(acos((cos(Math.toRadians(90.833)) / (cos(lat) * cos(sun.declination)) -
                kotlin.math.tan(lat) * kotlin.math.tan(sun.declination)).coerceIn(-1.0, 1.0)))
        val offset = 8 * 60
        return (720 - 4 * (city.lon + ha) - sun.eqTime + offset) to (720 - 4 * (city.lon - ha) - sun.eqTime + offset)
    }

    /** Sun elevation and azimuth (degrees) at a moment. */
    private fun sunPosition(city: City, time: LocalDateTime): Pair<Double, Double> {
        val utc = time.atOffset(OFFSET).withOffsetSameInstant(ZoneOffset.UTC)
        val utcMinutes = utc.hour * 60 + utc.minute.toDouble()
        val sun = sunAt(utc.toLocalDate(), utcMinutes / 60)
        val hourAngle = Math.toRadians((utcMinutes + sun.eqTime + 4 * city.lon) / 4 - 180)
        val lat = Math.toRadians(city.lat)
        val cosZenith = sin(lat) * sin(sun.declination) + cos(lat) * cos(sun.declination) * cos(hourAngle)
        val zenith = acos(cosZenith.coerceIn(-1.0, 1.0))
        val azimuth = Math.toDegrees(atan2(sin(hourAngle), cos(hourAngle) * sin(lat) - kotlin.math.tan(sun.declination) * cos(lat))) + 180
        return (90 - Math.toDegrees(zenith)) to azimuth
    }

    /** The date as a Date in the default zone, the one ChineseCalendar works in. */
    private fun dateOf(date: LocalDate): Date = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())

    private fun lunarDay(date: LocalDate): Int = ChineseCalendar(dateOf(date)).get(ChineseCalendar.DAY_OF_MONTH)

    // ---- own backend answers ----

    private fun daily(city: City, days: String?): JsonElement {
        val count = days?.removeSuffix("d")?.toIntOrNull()?.coerceIn(1, 30) ?: 3
        return JsonObject().apply {
            add("daily", JsonArray().apply {
                for (i in 0 until count) {
                    val d = dayOf(city, today().plusDays(i.toLong()))
                    val (rise, set) = sunTimes(city, d.date)
                    // The moon rises about 50 minutes later each day of the lunar month, from sunrise at new moon.
                    val moonrise = rise + (lunarDay(d.date) - 1) * 50.4
                    add(JsonObject().apply {
                        addProperty("fxDate", d.date.toString())
                        addProperty("sunrise", hhmm(rise))
                        addProperty("sunset", hhmm(set))
                        addProperty("moonrise", hhmm(moonrise))
                        // Real QWeather moonrise and moonset follow the moon's computed path and
                        // may be empty on a day the moon does not rise or set. Here moonrise is
                        // sunrise plus about 50 minutes per lunar day, moonset is always 745
                        // minutes later, and both always have a value.
                        addProperty("moonset", hhmm(moonrise + 745))
                        addProperty("tempMax", d.high.toString())
                        addProperty("tempMin", d.low.toString())
                        addProperty("iconDay", d.code)
                        addProperty("textDay", d.text)
                        addProperty("iconNight", d.nightCode)
                        addProperty("textNight", d.nightText)
                        addProperty("windDirDay", d.windDir)
                        addProperty("windScaleDay", "${d.windScale}-${d.windScale + 1}")
                        addProperty("windSpeedDay", d.windSpeed.toString())
                        addProperty("precip", d.precip.toString())
                    })
                }
            })
        }
    }

    private fun hourly(city: City, hours: String?): JsonElement {
        val count = hours?.removeSuffix("h")?.toIntOrNull()?.coerceIn(1, 168) ?: 24
        val start = LocalDateTime.now(CHINA).truncatedTo(ChronoUnit.HOURS).plusHours(1)
        return JsonObject().apply {
            add("hourly", JsonArray().apply {
                for (i in 0 until count) {
                    val time = start.plusHours(i.toLong())
                    val d = dayOf(city, time.toLocalDate())
                    val r = random(city, time.toLocalDate(), time.hour + 1)
                    val night = time.hour < 6 || time.hour >= 19
                    add(JsonObject().apply {
                        addProperty("fxTime", time.atOffset(OFFSET).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX")))
                        addProperty("temp", tempAt(d, time.hour).toString())
                        addProperty("icon", if (night) d.nightCode else d.code)
                        addProperty("text", if (night) d.nightText else d.text)
                        addProperty("windDir", d.windDir)
                        addProperty("windScale", "${d.windScale}-${d.windScale + 1}")
                        addProperty("windSpeed", (d.windSpeed + r.nextInt(7) - 3).coerceAtLeast(0).toString())
                        addProperty("humidity", (d.humidity + (if (night) 8 else -8) + r.nextInt(5)).coerceIn(5, 100).toString())
                        addProperty("pressure", (1013 - (normal(city.high, time.toLocalDate()) - 15) / 2 + r.nextInt(7) - 3).roundToInt().toString())
                        addProperty("cloud", (d.cloud + r.nextInt(21) - 10).coerceIn(0, 100).toString())
                    })
                }
            })
        }
    }

    private fun timeMachine(city: City, date: String?): JsonElement {
        val day = date?.takeIf { it.length == 8 }?.let { runCatching { LocalDate.parse(it, DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull() }
            ?: today().minusDays(1)
        val d = dayOf(city, day)
        return JsonObject().apply {
            add("weatherDaily", JsonObject().apply {
                addProperty("tempMax", d.high.toString())
                addProperty("tempMin", d.low.toString())
            })
        }
    }

    /** The life indices of a day, derived from its weather: type to (name, level, category, text). */
    private fun indicesOf(city: City, d: Day): List<List<String>> {
        val wet = d.precip > 0
        val uv = if (wet) 1 else ((sunPosition(city, d.date.atTime(12, 30)).first / 18).toInt() + if (d.cloud < 30) 1 else 0).coerceIn(1, 5)
        val mean = (d.high + d.low) / 2
        val dress = when { mean < -5 -> 1; mean < 5 -> 2; mean < 12 -> 3; mean < 18 -> 4; mean < 24 -> 5; mean < 30 -> 6; else -> 7 }
        val sport = if (wet || d.windScale >= 4 || mean > 30) 3 else if (mean < 5) 2 else 1
        val fish = if (wet || d.windScale >= 4) 3 else if (mean < 5 || mean > 30) 2 else 1
        val travel = if (wet) 4 else if (mean in 12..28) 1 else 3
        val pollen = if (d.date.monthValue in 3..5 || d.date.monthValue in 8..9) (if (wet) 3 else 4) else 2
        val flu = if (d.high - d.low >= 10 || mean < 5) 3 else if (mean < 12) 2 else 1
        return listOf(
            listOf("1", "运动指数", "$sport", listOf("适宜", "较适宜", "较不宜")[sport - 1], "天气${d.text}，${if (sport == 1) "适宜户外运动" else "建议室内运动"}。"),
            listOf("3", "穿衣指数", "$dress", listOf("寒冷", "冷", "较冷", "较舒适", "舒适", "热", "炎热")[dress - 1], "气温${d.low}~${d.high}°，${listOf("穿厚羽绒服", "穿棉衣", "穿外套加毛衣", "穿薄外套", "穿长袖衬衫", "穿短袖", "穿轻薄短装")[dress - 1]}。"),
            listOf("4", "钓鱼指数", "$fish", listOf("适宜", "较适宜", "不宜")[fish - 1], "${d.windDir}${d.windScale}级，${if (fish == 3) "不宜垂钓" else "可以垂钓"}。"),
            listOf("5", "紫外线指数", "$uv", listOf("最弱", "弱", "中等", "强", "很强")[uv - 1], if (uv >= 4) "外出请涂抹防晒霜，戴遮阳帽。" else "紫外线较弱，注意适当防护。"),
            listOf("6", "旅游指数", "$travel", listOf("适宜", "较适宜", "一般", "较不宜", "不适宜")[travel - 1], "天气${d.text}，${if (travel == 1) "适宜出游" else "出游请留意天气"}。"),
            listOf("7", "过敏指数", "$pollen", listOf("极不易发", "不易发", "较易发", "易发", "极易发")[pollen - 1], if (pollen >= 4) "过敏体质者请减少外出。" else "过敏风险较低。"),
            listOf("9", "感冒指数", "$flu", listOf("少发", "较易发", "易发", "极易发")[flu - 1], if (flu >= 3) "昼夜温差大，注意增减衣物。" else "感冒风险较低。")
        )
    }

    private fun indices(city: City, days: String?, type: String?, host: String): JsonElement {
        val count = days?.removeSuffix("d")?.toIntOrNull()?.coerceIn(1, 3) ?: 1
        // QWeather offers 16 index types and only 1d or 3d forecasts. Here any day count is
        // clamped to 1..3, and only the seven types indicesOf builds (1, 3, 4, 5, 6, 7, 9) exist,
        // so a request for any other type gets an empty daily list.
        val wanted = type?.split(",")?.filter { it != "0" }.orEmpty()
        return JsonObject().apply {
            add("daily", JsonArray().apply {
                for (i in 0 until count) {
                    val d = dayOf(city, today().plusDays(i.toLong()))
                    indicesOf(city, d).filter { wanted.isEmpty() || it[0] in wanted }.forEach { row ->
                        add(JsonObject().apply {
                            addProperty("date", d.date.toString())
                            addProperty("type", row[0])
                            addProperty("name", row[1])
                            addProperty("level", row[2])
                            addProperty("category", row[3])
                            addProperty("text", row[4])
                        })
                    }
                }
            })
            // QWeather's fxLink opens a page on its own website; this one points back to this
            // server's UV index page.
            addProperty("fxLink", "$host/hefengAggregate/indices/${city.id}.html")
        }
    }

    private fun airCategory(aqi: Int) = when {
        aqi <= 50 -> "优"; aqi <= 100 -> "良"; aqi <= 150 -> "轻度污染"
        aqi <= 200 -> "中度污染"; aqi <= 300 -> "重度污染"; else -> "严重污染"
    }

    /**
     * QWeather's air quality indexes also give level, color, primaryPollutant and health advice;
     * these carry only code, name, aqi and category.
     */
    private fun airIndexes(aqi: Int) = JsonArray().apply {
        add(JsonObject().apply {
            addProperty("code", "cn-mee")
            addProperty("name", "AQI (CN)")
            addProperty("aqi", aqi)
            addProperty("category", airCategory(aqi))
        })
    }

    private fun airNow(city: City) = JsonObject().apply { add("indexes", airIndexes(dayOf(city, today()).aqi)) }

    private fun airHourly(city: City) = JsonObject().apply {
        val start = LocalDateTime.now(CHINA).truncatedTo(ChronoUnit.HOURS).plusHours(1)
        add("hours", JsonArray().apply {
            for (i in 0 until 24) {
                val time = start.plusHours(i.toLong())
                // Air is worst in the calm early hours and best in the afternoon.
                val aqi = (dayOf(city, time.toLocalDate()).aqi * (1.15 - 0.3 * sin(Math.PI * ((time.hour - 8).coerceIn(0, 10)) / 10))).roundToInt()
                add(JsonObject().apply {
                    addProperty("forecastTime", time.atOffset(OFFSET).toString())
                    add("indexes", airIndexes(aqi))
                })
            }
        })
    }

    private fun airDaily(city: City) = JsonObject().apply {
        add("days", JsonArray().apply {
            for (i in 0 until 3) {
                val d = dayOf(city, today().plusDays(i.toLong()))
                add(JsonObject().apply {
                    addProperty("forecastStartTime", d.date.atStartOfDay().atOffset(OFFSET).toString())
                    add("indexes", airIndexes(d.aqi))
                })
            }
        })
    }

    /** A high-temperature alert when today reaches 35°, none otherwise. */
    private fun alerts(city: City) = JsonObject().apply {
        val d = dayOf(city, today())
        add("alerts", JsonArray().apply {
            if (d.high >= 35) add(JsonObject().apply {
                addProperty("id", "${city.id}-${d.date}")
                addProperty("headline", "${city.name}气象台发布高温预警")
                addProperty("description", "预计今天最高气温${d.high}°，请注意防暑降温。")
            })
        })
    }

    // ---- Juhe answers ----

    private fun simpleWeather(city: City) = JsonObject().apply {
        // Juhe's simpleWeather gives wid as its own two-digit weather codes and puts a day/night
        // wid object on each future day. Here the realtime wid is a QWeather-style icon code, and
        // future days have no wid.
        val d = dayOf(city, today())
        val hour = LocalDateTime.now(CHINA).hour
        addProperty("city", city.name)
        add("realtime", JsonObject().apply {
            addProperty("temperature", tempAt(d, hour).toString())
            addProperty("humidity", d.humidity.toString())
            addProperty("info", d.text)
            addProperty("wid", d.code)
            addProperty("direct", d.windDir)
            addProperty("power", "${d.windScale}级")
            addProperty("aqi", d.aqi.toString())
        })
        add("future", JsonArray().apply {
            for (i in 0 until 5) {
                val f = dayOf(city, today().plusDays(i.toLong()))
                add(JsonObject().apply {
                    addProperty("date", f.date.toString())
                    addProperty("temperature", "${f.low}/${f.high}℃")
                    addProperty("weather", f.text)
                    addProperty("direct", f.windDir)
                })
            }
        })
    }

    private fun life(city: City) = JsonObject().apply {
        addProperty("city", city.name)
        add("life", JsonObject().apply {
            val keys = mapOf("1" to "yundong", "3" to "chuanyi", "5" to "ziwaixian", "9" to "ganmao")
            indicesOf(city, dayOf(city, today())).filter { it[0] in keys }.forEach { row ->
                add(keys.getValue(row[0]), JsonObject().apply {
                    addProperty("v", row[3])
                    addProperty("des", row[4])
                })
            }
        })
    }

    /**
     * Juhe's day answer can also carry holiday and desc fields naming a festival; they never
     * appear here.
     */
    private fun calendarDay(date: LocalDate) = JsonObject().apply {
        val lunar = ChineseCalendarTools.lunarOf(dateOf(date))
        val chinese = ChineseCalendar(dateOf(date))
        // The day officer (建除十二神) runs from the month's branch (正月 is 寅) to the day's branch;
        // 1949-10-01 was a 子 day.
        val monthBranch = (chinese.get(ChineseCalendar.MONTH) + 2) % 12
        val dayBranch = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(1949, 10, 1), date), 12L).toInt()
        val officer = almanac[Math.floorMod(dayBranch - monthBranch, 12)]
        add("data", JsonObject().apply {
            addProperty("date", "${date.year}-${date.monthValue}-${date.dayOfMonth}")
            addProperty("weekday", "星期" + "日一二三四五六"[date.dayOfWeek.value % 7])
            addProperty("animalsYear", lunar.animal)
            addProperty("lunarYear", "${lunar.year}年")
            addProperty("lunar", lunar.month + lunar.day)
            addProperty("suit", officer[0].replace(" ", "."))
            addProperty("avoid", officer[1].replace(" ", "."))
            addProperty("year-month", "${date.year}-${date.monthValue}")
        })
    }

    /** The Gregorian date of a lunar date (no leap month) in the Chinese year that starts in this Gregorian year. */
    private fun solarOf(year: Int, lunarMonth: Int, lunarDay: Int): LocalDate {
        val c = ChineseCalendar()
        c.clear()
        c.set(ChineseCalendar.EXTENDED_YEAR, year + 2637)
        c.set(ChineseCalendar.MONTH, lunarMonth - 1)
        c.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        c.set(ChineseCalendar.DAY_OF_MONTH, lunarDay)
        return c.time.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /** 清明 falls on April 4 or 5: [Y × 0.2422 + 4.81] − [Y / 4] for Y the year within the century. */
    private fun qingming(year: Int): LocalDate {
        val y = year % 100
        return LocalDate.of(year, 4, (y * 0.2422 + 4.81).toInt() - y / 4)
    }

    /** The statutory holidays of a year: name, the festival day, and the days off. */
    private fun holidays(year: Int): List<Triple<String, LocalDate, List<LocalDate>>> {
        fun span(first: LocalDate, days: Int) = (0 until days).map { first.plusDays(it.toLong()) }
        val spring = solarOf(year, 1, 1)
        return listOf(
            Triple("元旦", LocalDate.of(year, 1, 1), span(LocalDate.of(year, 1, 1), 1)),
            Triple("春节", spring, span(spring.minusDays(1), 4)),
            Triple("清明节", qingming(year), span(qingming(year), 1)),
            Triple("劳动节", LocalDate.of(year, 5, 1), span(LocalDate.of(year, 5, 1), 2)),
            Triple("端午节", solarOf(year, 5, 5), span(solarOf(year, 5, 5), 1)),
            Triple("中秋节", solarOf(year, 8, 15), span(solarOf(year, 8, 15), 1)),
            Triple("国庆节", LocalDate.of(year, 10, 1), span(LocalDate.of(year, 10, 1), 3))
        ).sortedBy { it.third.first() }
    }

    /** The month's holidays, each with those of its days off that fall in the month (status 1). */
    private fun calendarMonth(month: LocalDate) = JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("year-month", "${month.year}-${month.monthValue}")
            add("holiday_array", JsonArray().apply {
                // Juhe's month answer follows each year's published holiday arrangement, which
                // often runs longer than the statutory days and lists make-up working days with
                // status 2. Here only the statutory days from fixed rules appear, all with status
                // 1.
                holidays(month.year).forEach { (name, festival, days) ->
                    val inMonth = days.filter { it.year == month.year && it.monthValue == month.monthValue }
                    if (inMonth.isNotEmpty()) add(JsonObject().apply {
                        addProperty("name", name)
                        addProperty("festival", "${festival.year}-${festival.monthValue}-${festival.dayOfMonth}")
                        add("list", JsonArray().apply {
                            inMonth.forEach { day ->
                                add(JsonObject().apply {
                                    addProperty("date", "${day.year}-${day.monthValue}-${day.dayOfMonth}")
                                    addProperty("status", "1")
                                })
                            }
                        })
                    })
                }
            })
        })
    }

    private fun historyOf(monthDay: String) = JsonArray().apply {
        history.filter { it[0] == monthDay }.forEachIndexed { i, row ->
            add(JsonObject().apply {
                addProperty("day", row[0])
                addProperty("date", row[1])
                addProperty("title", row[2])
                // Juhe's e_id identifies an event for its detail query; here it is only the month
                // and day digits followed by the row's position (3/5 gives 350, 351, …), with no
                // detail behind it.
                addProperty("e_id", "${monthDay.replace("/", "")}$i")
            })
        }
    }

    // ---- solar radiation ----

    /** Clear-sky irradiance from the sun's elevation, dimmed by the hour's cloud. */
    private fun solar(latLon: List<String>, q: Map<String, String>): JsonElement {
        val lat = latLon.getOrNull(0)?.toDoubleOrNull()
        val lon = latLon.getOrNull(1)?.toDoubleOrNull()
        // The real solar radiation forecast covers any coordinates; here only points within 100 km
        // of a data-file city get one, and others get just code 404.
        val city = if (lat != null && lon != null) nearest(lon, lat) else null
        if (city == null) return JsonObject().apply { addProperty("code", "404") }
        val hours = q["hours"]?.toIntOrNull()?.coerceIn(1, 72) ?: 24
        val interval = q["interval"]?.toIntOrNull()?.takeIf { it in listOf(15, 30, 60) } ?: 60
        val localTime = q["localTime"] == "true"
        val start = LocalDateTime.now(CHINA).truncatedTo(ChronoUnit.HOURS)
        return JsonObject().apply {
            add("metadata", JsonObject().apply { addProperty("tag", "${city.id}-${start.toLocalDate()}") })
            add("forecasts", JsonArray().apply {
                var time = start
                while (time.isBefore(start.plusHours(hours.toLong()))) {
                    val (elevation, azimuth) = sunPosition(city, time)
                    val clear = dayOf(city, time.toLocalDate()).cloud
                    val sinE = max(0.0, sin(Math.toRadians(elevation)))
                    val cloudFactor = 1 - 0.75 * (clear / 100.0).pow(3.4)
                    val ghi = 1098 * sinE * kotlin.math.exp(-0.057 / max(sinE, 0.01)) * cloudFactor
                    val dni = if (sinE > 0) 950 * kotlin.math.exp(-0.2 / max(sinE, 0.05)) * cloudFactor else 0.0
                    val dhi = max(0.0, ghi - dni * sinE)
                    val stamp = if (localTime) time.atOffset(OFFSET) else time.atOffset(OFFSET).withOffsetSameInstant(ZoneOffset.UTC)
                    add(JsonObject().apply {
                        addProperty("forecastTime", stamp.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX")))
                        add("solarAngle", JsonObject().apply {
                            addProperty("azimuth", azimuth.roundToInt())
                            addProperty("elevation", elevation.roundToInt())
                        })
                        for ((key, value) in listOf("dni" to dni, "dhi" to dhi, "ghi" to ghi)) {
                            add(key, JsonObject().apply {
                                addProperty("value", (value * 10).roundToInt() / 10.0)
                                addProperty("unit", "W/m2")
                            })
                        }
                    })
                    time = time.plusMinutes(interval.toLong())
                }
            })
        }
    }
}
