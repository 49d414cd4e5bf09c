/*
 * Supplies sunrise and sunset times, as fractional hours of the day, to DayNightManager for a
 * position, trying an in-memory copy first, then a row stored per date, and only then a network
 * request. All state is static: sRise, sSunset and sDate form the memory cache, while requesting
 * and fetched gate the network path. setContext must run before any request can be sent. The
 * asynchronous response goes through onWeatherResult, which shifts the times by configured extras,
 * publishes them through applyTimes and stores them with saveToCache.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.constant.HostConstant;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.daynight.DayInfo;
import com.didi.nav.sdk.common.daynight.DayNightDB;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.daynight.WeatherWrapper;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 根据地理位置获取日出日落时间
 */
public class DaylightTimes {
    /**
     * Date, as yyyy-MM-dd, on which the memory cache was filled; the cache counts only while this
     * equals today's date.
     */
    private static String sDate = "";
    /**
     * Application context used to build the RPC client; while it is null, requestFromNet sends
     * nothing.
     */
    private static Context sContext;
    /**
     * True while a request is in flight, so repeated refreshes do not start a second one.
     */
    private static boolean requesting;
    /**
     * Set when any network response or failure arrives; nothing here clears it, so afterwards
     * refreshTimes only consults the caches.
     */
    private static boolean fetched;
    private static RpcClient mHttpRpcClient;

    /**
     * Position of the pending request; the callback uses this field, not its own argument, when it
     * publishes and saves.
     */
    private static LatLng sLastLocation;
    /**
     * Double.MIN_VALUE marks "not yet known"; it is the smallest positive double, so a real time
     * of 0.0 is never mistaken for it.
     */
    private static double sRise = Double.MIN_VALUE;// 日出时间
    private static double sSunset = Double.MIN_VALUE;// 日落时间

    DaylightTimes() {
    }

    /**
     * Stores the application context rather than the caller's, so a short-lived context passed in
     * is not held by this static field.
     */
    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Checks run in order: a valid memory copy or today's stored row ends the call early, then the
     * in-flight and already-fetched flags block a second network call.
     */
    public static void refreshTimes(LatLng location) {

        if (loadFromCache(location)) {
            return;
        }

        if (requesting) return;

        if (fetched) return;

        // 缓存和内存都不存在，则去服务器拉取
        sLastLocation = location;
        // sLastLocation is set just before this call because onWeatherResult reads it when the
        // response arrives.
        requestFromNet(location);
    }

    /**
     * 如果缓存可用，则回调成功
     */
    private static boolean loadFromCache(LatLng location) {
        // Today's memory copy wins; otherwise today's database row is loaded and applyTimes copies
        // it into memory, so the next call takes the memory path.
        if (isCacheValid(location)) {
            return true;
        }

        String currentDate = getCurrentDate();
        DayInfo info = DayNightDB.getInfo(currentDate);
        if (info == null) return false;

        MR2Log.i("daynight", "From Cache:" + info.toString());
        applyTimes(info.sunRise, info.sunSet, info.location);
        return true;
    }

    /**
     * 当前缓存是否有效
     */
    private static boolean isCacheValid(LatLng location) {
        // Valid only when both times are set and were set today; values set one day stop counting
        // after midnight, when getCurrentDate changes.
        return sRise != Double.MIN_VALUE && sSunset != Double.MIN_VALUE
                && sDate.equals(getCurrentDate());
    }

    private static void requestFromNet(LatLng location) {
        // Without a context nothing is sent and neither flag changes, so a later refresh can try
        // again.
        if (sContext == null) {
            return;
        }
        if (requesting) return;

        WeatherWrapper.weatherReq weatherReq = buildWeatherRequest(location);
        // A null request means no login phone or ticket; both flags stay false, so the next
        // refresh retries.
        if (weatherReq == null) return;
        // Raised only once the request is known to be buildable, so an early return never leaves
        // the flag stuck.
        requesting = true;

        mHttpRpcClient = (RpcClient) new RpcServiceFactory(sContext).getRpcClient("http");
        final String url = HostConstant.getTwilightUrl();

        MR2Log.i("daynight", "doPost Start: " + url + " req");
        HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
        requestBuilder.url(url)
                .method(HttpMethod.POST, RequestBodyBuilder.create(MediaType.OCTET_STREAM, weatherReq.toByteArray()));
        SslHelper.addSslSocketFactoryForBuilder(mHttpRpcClient.getSslBuilder())
                .createClient()
                .newCall(requestBuilder.build())
                .enqueue(new RpcCall.RpcCallback() {
            @Override
            public void onFailure(Object o, IOException e) {
                MR2Log.i("daynight", "HTTP--onFailure");
                onWeatherResult(null, e);
            }

            @Override
            public void onSuccess(Object result) {
                MR2Log.i("daynight", "HTTP--onSuccess");
                try {
                    // The body is decoded and parsed by Wire into a weatherRes; any failure in
                    // decoding, casting or parsing is passed to onWeatherResult as an error, so
                    // requesting is still cleared.
                    byte[] responseData = new ResponseDecoder().decode(((HttpResponse2) result).getBody().getContent());
                    Wire wire = new Wire();
                    WeatherWrapper.weatherRes res = wire.parseFrom(responseData, WeatherWrapper.weatherRes.class);
                    onWeatherResult(res, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    MR2Log.i("daynight", " Exception:" + e.toString());
                    onWeatherResult(null, e);
                }
            }
        });
    }

    private static void onWeatherResult(WeatherWrapper.weatherRes res, Exception e) {
        // Both flags change on every outcome, ending this attempt and blocking later network
        // fetches.
        requesting = false;
        fetched = true;
        if (res != null && res.errorCode == 0) {
            // Only the first entry, index 0, of the sunrise and sunset data is used.
            String sunrise = res.weatherData.getAstroSunrise(0);
            String sunset = res.weatherData.getAstroSunset(0);
            String cityName = res.weatherData.getCityName();
            MR2Log.i("daynight", "From Net:Sunrise:" + sunrise + " Sunset:" + sunset + " cityName:" + cityName);
            if (!TextUtils.isEmpty(sunrise) && !TextUtils.isEmpty(sunset)) {
                double sunriseExtra = 0;
                double sunsetExtra = 0;
                try {
                    // Extras arrive as minutes and are turned into hours, e.g. "15" gives 0.25. If
                    // the sunrise extra fails to parse, both stay 0; if only the sunset extra
                    // fails, the sunrise extra keeps its value.
                    sunriseExtra = Double.valueOf(MapNavApollo.getSunriseExtra()) / 60.0;
                    sunsetExtra = Double.valueOf(MapNavApollo.getSunsetExtra()) / 60.0;
                    MR2Log.i("daynight", "sunsetExtra:" + sunsetExtra + " sunriseExtra:" + sunriseExtra);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }

                double parsedSunrise = parseHourMinute(sunrise);
                double parsedSet = parseHourMinute(sunset);

                // Example: sunrise "06:30" parses to 6.5, and a 0.25 extra makes it 6.75.
                parsedSunrise += sunriseExtra;
                parsedSet += sunsetExtra;

                MR2Log.i("daynight", "From Net Last Sunrise:" + parsedSunrise + " Sunset:" + parsedSet);
                // The times reach DayNightManager before they are saved, and both steps use
                // sLastLocation.
                applyTimes(parsedSunrise, parsedSet, sLastLocation);
                saveToCache(cityName, parsedSunrise, parsedSet, sLastLocation);
            }
        }else {
            // With no response, ret stays -1 and the message stays empty; otherwise the server's
            // code and message are logged.
            int ret = -1;
            String errorMsg = "";
            if (res != null) {
                ret = res.errorCode;
                errorMsg = res.errMsg;
            }
            MR2Log.i("daynight", "From Net--error ret:" + ret + " errorMsg:" + errorMsg);
        }
    }

    /**
     * Formats today in the default time zone as yyyy-MM-dd; this string keys both the memory cache
     * and DayNightDB, and an exception yields an empty string.
     */
    public static String getCurrentDate() {
        Date date;
        try {
            date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 记录日出日落时间并通知 DayNightManager
     *
     * @param rise   日出时间
     * @param sunset 日落时间
     */
    private static void applyTimes(double rise, double sunset, LatLng location) {
        MR2Log.i("daynight", "postResult--rise:" + rise + " set:" + sunset);
        // Stamping today's date here makes isCacheValid accept these values for the rest of the
        // day.
        sDate = getCurrentDate();
        sRise = rise;
        sSunset = sunset;
        DayNightManager.setSunRiseAndSet(rise, sunset, location);
    }

    /**
     * 缓存数据
     */
    private static void saveToCache(String cityName, double rise, double sunset, LatLng location) {
        String currentDate = getCurrentDate();
        // The row is keyed by today's date, which is the key loadFromCache looks up.
        DayNightDB.save(new DayInfo(currentDate, rise, sunset, cityName, location));
    }

    /**
     * 将 "时:分" 字符串解析成小数，小时数为整数部分，分钟数折算为小数部分
     */
    private static double parseHourMinute(String sunrise) {
        // Hour and minute start at 0, so input without exactly one colon gives 0.0, and a bad
        // minute after a good hour keeps only the hour, e.g. "7:xx" gives 7.0.
        int hour = 0;
        int minute = 0;
        try {
            String[] time = sunrise.split(":");
            if (time != null && time.length == 2) {
                hour = Integer.parseInt(time[0]);
                minute = Integer.parseInt(time[1]);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: "18:45" gives 18 + 45/60 = 18.75.
        return hour + minute / 60.0;
    }


    private static WeatherWrapper.weatherReq buildWeatherRequest(LatLng position) {
        String phone = NavigationGlobalInfo.getInstance().getUserPhoneNumber();
        String token = NavigationGlobalInfo.getInstance().getUserLoginTicket();
        MR2Log.i("daynight", "request--phone:" + phone + " token:" + (TextUtils.isEmpty(token) ? "" : "***"));

        // Both the login phone and ticket are required; if either is empty no request is built.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) return null;
        // Latitude and longitude are narrowed from double to float for the request message.
        WeatherWrapper.geoPoint location = WeatherWrapper.geoPoint.newBuilder()
                .setLatitude((float) position.latitude)
                .setLongitude((float) position.longitude).build();
        return WeatherWrapper.weatherReq.newBuilder().setPhone(phone)
                .setToken(token).setReqType(WeatherWrapper.weatherReqType.ByGeo)
                .setGeo(location).build();

    }
}
