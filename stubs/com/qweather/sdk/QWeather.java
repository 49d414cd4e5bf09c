/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.geo.GeoCityTopParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.GeoCityTopResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API client for one host: GETs the QWeather REST paths on a background thread and answers
 * through the callback there. A host with a scheme ("http://127.0.0.1:4000") is used as it is,
 * a bare one over https.
 */
public final class QWeather {
    private static QWeather instance;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String base;
    private final Gson gson = new Gson();

    private QWeather(String host) {
        String url = host.contains("://") ? host : "https://" + host;
        base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** One client per host; a call with another host replaces it. */
    public static synchronized QWeather getInstance(Context context, String host) {
        if (instance == null || !instance.base.equals(new QWeather(host).base)) instance = new QWeather(host);
        return instance;
    }

    public void geoCityLookup(GeoCityLookupParameter parameter, Callback<GeoCityLookupResponse> callback) {
        get("/geo/v2/city/lookup?location=" + encode(parameter.getLocation()), GeoCityLookupResponse.class, callback);
    }

    public void geoCityTop(GeoCityTopParameter parameter, Callback<GeoCityTopResponse> callback) {
        get("/geo/v2/city/top", GeoCityTopResponse.class, callback);
    }

    public void weatherNow(WeatherParameter parameter, Callback<WeatherNowResponse> callback) {
        get("/v7/weather/now?location=" + encode(parameter.getLocation()), WeatherNowResponse.class, callback);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> void get(String path, Class<T> type, Callback<T> callback) {
        EXECUTOR.execute(() -> {
            try {
                // No key or token goes with these requests in this stub; the QWeather API needs
                // one of them on each request.
                HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                JsonObject body;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    body = gson.fromJson(reader, JsonObject.class);
                } finally {
                    connection.disconnect();
                }
                if (body != null && body.has("code") && "200".equals(body.get("code").getAsString())) {
                    callback.onSuccess(gson.fromJson(body, type));
                } else {
                    ErrorResponse error = new ErrorResponse();
                    error.setCode(body != null && body.has("code") ? body.get("code").getAsString() : "");
                    callback.onFailure(error);
                }
            } catch (Exception e) {
                callback.onException(e);
            }
        });
    }
}
