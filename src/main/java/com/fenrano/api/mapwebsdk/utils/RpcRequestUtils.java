/*
 * Shared request plumbing for the search pingers. createAuthHttpRpcClient gives a client with an
 * auth interceptor. enqueueWithParsing sends a request asynchronously, reads the UTF-8 body, logs
 * it in chunks, parses it into the given class and posts the outcome to the main thread as
 * onSuccess, onBizError or onFailure. checker10000ByFields decides the business outcome by reading
 * the status, message and trace id fields reflectively.
 */
package com.fenrano.api.mapwebsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.DebugInfoBuilder;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.JsonConverter;
import com.fenrano.api.RpcCall;
import com.fenrano.api.RpcClient;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

public final class RpcRequestUtils {
    /**
     * Computed once when this class loads, so the system property must be set before first use;
     * the pingers append their paths to it.
     */
    public static final String BASE_URL = baseUrl("https://lbs.mapservice.example");

    private static final String TAG = "RequestUtils";

    // -------------------- interfaces --------------------
    public interface Callback<T> {
        /**
         * Runs on the main thread with the parsed result, after the checker, if any, accepts it.
         */
        void onSuccess(T result);

        /**
         * Gets the transport IOException or any exception thrown while reading, parsing or
         * checking; the pingers also call it directly for missing keywords.
         */
        @SuppressWarnings({"unused", "EmptyMethod"})
        default void onFailure(Exception e) {
            // default: do nothing
        }

        /**
         * Called on the main thread when the checker rejects a result; status is -1 when the field
         * is missing or not numeric.
         */
        @SuppressWarnings("unused")
        default void onBizError(int status, String message, String traceId) {
            // default: do nothing
        }
    }

    public interface BizChecker<T> {
        boolean isOk(T result);

        int status(T result);

        String message(T result);

        String traceId(T result);
    }

    /**
     * 解析成功后用于观测原始业务结果
     */
    public interface ParsedProbe<T> {
        /**
         * Called before the user callback, on the thread that delivers the response; anything it
         * throws is ignored.
         */
        void onParsed(T result);
    }

    // -------------------- shared --------------------
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // JSON 解析器
    private static final JsonConverter GSON = new DebugInfoBuilder().create();

    private RpcRequestUtils() {
        // Utility class
    }

    /**
     * The scheme and host of the map web services: the system property dmap.mapservice.url when
     * set (a local server, for example), else the given one.
     */
    public static String baseUrl(String defaultUrl) {
        return System.getProperty("dmap.mapservice.url", defaultUrl);
    }

    /**
     * 创建带认证的HttpRpcClient
     */
    public static RpcClient createAuthHttpRpcClient(Context context) {
        // The application context is used so the client does not keep an Activity alive, and the
        // auth interceptor is added to a builder derived from the factory's http client.
        Context app = context.getApplicationContext();
        RpcServiceFactory factory = new RpcServiceFactory(app);
        RpcClient baseClient = (RpcClient) factory.getRpcClient("http");
        RpcClient.RpcClientBuilder b = baseClient.newBuilder();
        b.addInterceptor(new AuthRpcInterceptor(app, "mapweb_sdk_v1.0.0"));
        return b.build();
    }

    // -------------------- helper --------------------

    /**
     * 业务成功校验器：默认按 status == 10000 判定
     * 使用反射读取字段，避免直接依赖具体响应类型
     * - statusField：必传，例如 "status"
     * - messageField：可为 null，例如 "msg"
     * - traceIdField：可为 null，例如 "traceId"
     */
    public static <T> BizChecker<T> checker10000ByFields(
            final String statusField,
            final String messageField,
            final String traceIdField) {
        return new BizChecker<T>() {
            @Override
            public boolean isOk(T result) {
                // A missing or unreadable status falls back to -1, which never equals 10000, so
                // such results count as business errors.
                return getIntField(result, statusField, -1) == 10000;
            }

            @Override
            public int status(T result) {
                return getIntField(result, statusField, -1);
            }

            @Override
            public String message(T result) {
                Object value = getAnyField(result, messageField);
                return value == null ? null : String.valueOf(value);
            }

            @Override
            public String traceId(T result) {
                Object value = getAnyField(result, traceIdField);
                return value == null ? null : String.valueOf(value);
            }
        };
    }

    private static int getIntField(Object obj, String fieldName, int fallback) {
        Object v = getAnyField(obj, fieldName);
        // Numbers are truncated by intValue, e.g. 10000.0 gives 10000; other values are parsed as
        // text, so "10000" passes and "ok" yields the fallback.
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? fallback : Integer.parseInt(String.valueOf(v));
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * A null object or a null field name, whose lookup throws, both give null, which is how
     * optional message and trace id fields are skipped.
     */
    private static Object getAnyField(Object obj, String fieldName) {
        if (obj == null) return null;
        try {
            // Only fields declared on the runtime class itself are found; a field inherited from a
            // superclass reads as null.
            Field f = obj.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static <T> void enqueueWithParsing(
            RpcClient client,
            HttpRequest request,
            Class<T> clazz,
            RpcRequestUtils.BizChecker<T> checker,
            RpcRequestUtils.Callback<T> callback,
            String tag) {
        enqueueWithParsing(client, request, clazz, checker, callback, tag, null);
    }

    /* ===================== 便捷调用：自动解析 JSON ===================== */

    public static <T> void enqueueWithParsing(
            RpcClient client,
            HttpRequest request,
            final Class<T> clazz,
            final RpcRequestUtils.BizChecker<T> checker,
            final RpcRequestUtils.Callback<T> callback,
            final String tag,
            final RpcRequestUtils.ParsedProbe<T> parsedProbe) {
        // A blank tag falls back to RequestUtils for log output.
        final String logTag = isBlank(tag) ? RpcRequestUtils.TAG : tag;

        client.newCall(request).enqueue(new RpcCall.RpcCallback() {
            @Override
            public void onSuccess(Object response) {
                HttpResponse2 resp = (HttpResponse2) response;
                try {
                    HttpResponseUtils.logResponseInfo(resp, logTag);

                    String body = readBody(resp);
                    logLarge(logTag, "RESPONSE BODY:\n" + body);

                    // Exceptions thrown while reading, parsing or checking are caught below and
                    // reported through onFailure.
                    final T result = GSON.fromJson(body, clazz);

                    if (parsedProbe != null) {
                        try {
                            parsedProbe.onParsed(result);
                        } catch (Throwable ignore) {
                            // do not propagate
                        }
                    }
                    if (callback == null) return;

                    // A null checker treats every parsed result as a success.
                    if (checker != null && !checker.isOk(result)) {
                        // The values are read here, before posting, and captured, so the main
                        // thread only delivers them.
                        final int statusValue = checker.status(result);
                        final String messageValue = checker.message(result);
                        final String traceIdValue = checker.traceId(result);
                        MAIN.post(() -> callback.onBizError(statusValue, messageValue, traceIdValue));
                    } else {
                        MAIN.post(() -> callback.onSuccess(result));
                    }
                } catch (Exception e) {
                    // This check is needed because the exception may come before the callback null
                    // check above.
                    if (callback != null) {
                        MAIN.post(() -> callback.onFailure(e));
                    }
                }
            }

            @Override
            public void onFailure(Object req, IOException e) {
                // Transport failures skip parsing and are also posted to the main thread.
                if (callback != null) {
                    MAIN.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    /* ===================== 通用打印工具 ===================== */

    public static String readBody(HttpResponse2 resp) throws IOException {
        InputStream is = resp.getEntity().getContent();
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(is, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) sb.append(line);
            // Line breaks are dropped while joining, so a multi-line body comes back as one line.
            return sb.toString();
        }
    }

    public static void logLarge(String tag, String content) {
        if (content == null) {
            Log.d(tag, "null");
            return;
        }
        // Content is split into 3000-character pieces, one per Log.d call: 7000 characters log as
        // 0-3000, 3000-6000 and 6000-7000, and an empty string logs nothing.
        final int maxLen = 3000;
        int len = content.length();
        int start = 0;
        while (start < len) {
            int end = Math.min(len, start + maxLen);
            Log.d(tag, content.substring(start, end));
            start = end;
        }
    }

    public static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
