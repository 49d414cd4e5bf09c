/*
 * Fetches a device's log-capture task list from a remote HTTP endpoint and hands the parsed tasks
 * to a caller-supplied callback. One shared instance holds the application context, and init must
 * run first to set the environment, auth info and default ids and to create the RPC client once.
 * getTaskList checks that setup, builds a GET URL with query parameters, and passes it with a JSON
 * parser to executeRequest. executeRequest checks the global auth state, attaches interceptors,
 * and sends the request asynchronously; the body is then parsed and the result or error goes to
 * the callback, every error here using code -1.
 */
package com.didi.sdk.logging.capture;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.LogTask;
import com.fenrano.api.ByteStreamReader;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.RpcCall;
import com.fenrano.api.RpcClient;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.auth.DiDiAuth;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志回捞任务拉取器
 * 
 * 使用 RPC SDK 来处理网络请求
 */
public class LogTaskFetcher {

    private static final String TAG = "LogTaskFetcher";

    // ==================== 环境配置 ====================

    public enum Environment {
        /**
         * Each constant carries two base URLs, but getTaskList builds its URL from apiUrl alone.
         */
        ONLINE("https://lbs-map.intra.example", "https://lbs.example"),
        PRE("https://map-openapi-pre.intra.example", "https://map-openapi-pre.intra.example"),
        LOCAL_TEST("http://10.179.82.202:8080", "http://10.179.82.202:8080");

        private final String mapUrl;
        private final String apiUrl;

        Environment(String mapUrl, String apiUrl) {
            this.mapUrl = mapUrl;
            this.apiUrl = apiUrl;
        }
    }

    // ==================== API Path ====================
    private static final String API_PATH_TASK_LIST = "/api/v2/sdk/8923f6a886af7293";

    // ==================== 回调接口 ====================
    public interface LogTaskFetcherCallback<T> {
        void onSuccess(T result);
        /**
         * Every error path in this class passes -1 as the code, so callers must tell failures
         * apart by the exception.
         */
        void onError(int code, Exception e);
    }

    // ==================== RPC 相关 ====================
    private RpcServiceFactory mRpcFactory;
    private RpcClient mHttpClient;
    /**
     * Stays ONLINE until init supplies another environment.
     */
    private Environment mEnvironment = Environment.ONLINE;
    private Context mContext;

    // ==================== 配置 ====================
    private String mAuthInfo;
    /**
     * The stored device and app ids are only fallbacks for getTaskList arguments passed as null.
     */
    private String mDeviceId;
    private String mAppId;

    // ==================== 单例 ====================
    private static LogTaskFetcher sInstance;

    private LogTaskFetcher(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized LogTaskFetcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogTaskFetcher(context);
        }
        return sInstance;
    }

    // ==================== 初始化 ====================

    public void init(Environment environment, String authInfo, String deviceId, String appId) {
        // Calling init again replaces the environment and ids each time, but the factory and HTTP
        // client are created only on the first call.
        mEnvironment = environment;
        mAuthInfo = authInfo;
        mDeviceId = deviceId;
        mAppId = appId;

        // 初始化 RPC 服务
        if (mRpcFactory == null) {
            mRpcFactory = new RpcServiceFactory(mContext);
            mHttpClient = (RpcClient) mRpcFactory.getRpcClient("http");
        }

    }

    // ==================== 获取任务列表 ====================

    public void getTaskList(
            String did,
            String appId,
            int status,
            LogTaskFetcherCallback<List<LogTask>> callback
    ) {
        // On failure checkInit has already reported the error, so nothing is sent.
        if (!checkInit(callback)) return;

        try {
            // 构建 URL
            String baseUrl = mEnvironment.apiUrl + API_PATH_TASK_LIST;
            // With status 2 the result is apiUrl + path +
            // "?device_id=<did>&app_id=<appId>&status=2".
            StringBuilder urlBuilder = new StringBuilder(baseUrl);

            // If both the argument and the value from init are null, URLEncoder.encode throws, and
            // the catch at the bottom reports it as a build failure.
            if (did == null) {
                did = mDeviceId;
            }
            if (appId == null) {
                appId = mAppId;
            }

            // Encoding keeps characters such as spaces or & inside an id from splitting the query;
            // "a b" is sent as "a+b".
            urlBuilder.append("?device_id=").append(URLEncoder.encode(did, "UTF-8"));
            urlBuilder.append("&app_id=").append(URLEncoder.encode(appId, "UTF-8"));
            urlBuilder.append("&status=").append(status);

            String url = urlBuilder.toString();
            Log.d(TAG, "getTaskList url=" + url);

            // 使用 RPC SDK 构建请求
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .url(url)
                    .method(HttpMethod.GET, null)
                    .build();

            // 执行请求并解析
            executeRequest(request, new ResponseParser<List<LogTask>>() {
                // Runs from executeRequest's response handler, so a JSONException here becomes an
                // onError call rather than reaching the caller.
                @Override
                public List<LogTask> parse(byte[] responseBody) throws JSONException {
                    String json = new String(responseBody, Charset.forName("UTF-8"));
                    Log.d(TAG, "getTaskList 解析响应: " + json);

                    // A body that is not a JSON object throws here and the request fails with
                    // "Failed to parse response".
                    JSONObject jsonObj = new JSONObject(json);
                    List<LogTask> tasks = new ArrayList<>();

                    // 支持两种响应格式：
                    // 格式1（新）: {"results":[...], "metadata":{"msgId":10000, "msgInfo":"success"}}
                    // 格式2（旧）: {"results":[...], "msg":"success", "status":10000}

                    if (jsonObj.has("metadata")) {
                        // 新格式：从 metadata 中获取状态
                        JSONObject metadata = jsonObj.optJSONObject("metadata");
                        // If "metadata" exists but is not an object, no status check is done and
                        // parsing goes straight on to "results".
                        if (metadata != null) {
                            int msgId = metadata.optInt("msgId", -1);
                            String msgInfo = metadata.optString("msgInfo", "");
                            Log.d(TAG, "getTaskList 响应状态（新格式）: msgId=" + msgId +
                                    ", msgInfo=" + msgInfo);
                            // A bad status ends in an empty list passed to onSuccess, not onError;
                            // msgId 10001 yields onSuccess with zero tasks.
                            if (msgId != 10000) {
                                Log.w(TAG, "getTaskList 失败: " + msgInfo);
                                return tasks;
                            }
                        }
                    } else {
                        // 旧格式：从根节点获取状态
                        int status = jsonObj.optInt("status", -1);
                        String msg = jsonObj.optString("msg", "");
                        Log.d(TAG, "getTaskList 响应状态（旧格式）: status=" + status +
                                ", msg=" + msg);
                        // A missing "status" defaults to -1 and is therefore treated as a failure.
                        if (status != 10000) {
                            Log.w(TAG, "getTaskList 失败: " + msg);
                            return tasks;
                        }
                    }

                    // 解析任务列表
                    JSONArray results = jsonObj.optJSONArray("results");
                    // A missing or non-array "results" also yields an empty list reported as
                    // success.
                    if (results != null) {
                        Log.d(TAG, "getTaskList results 数组长度: " + results.length());
                        for (int i = 0; i < results.length(); i++) {
                            // getJSONObject throws if any element is not an object, which aborts
                            // the whole list rather than skipping that entry.
                            JSONObject taskJson = results.getJSONObject(i);
                            LogTask task = new LogTask();

                            // 字段映射：
                            // - task_id -> retryCount (Integer)
                            // - device_id -> label (String)
                            // - app_id -> filePath (String)
                            // - is_completed -> succeeded (Boolean)
                            task.retryCount = taskJson.optInt("task_id", 0);
                            task.label = taskJson.optString("device_id");
                            task.filePath = taskJson.optString("app_id");
                            // The opt getters never throw: absent start_time, end_time and
                            // create_time read as 0, and absent strings as "".
                            task.createdAt = taskJson.optLong("start_time");
                            task.updatedAt = taskJson.optLong("end_time");
                            task.description = taskJson.optString("description");
                            task.durationMillis = taskJson.optLong("create_time");
                            task.succeeded = taskJson.optBoolean("is_completed", false);
                            task.owner = taskJson.optString("creator");

                            Log.d(TAG, "解析任务: taskId=" + task.retryCount +
                                    ", device_id=" + task.label +
                                    ", app_id=" + task.filePath +
                                    ", is_completed=" + task.succeeded);

                            tasks.add(task);
                        }
                    } else {
                        Log.d(TAG, "getTaskList results 为 null");
                    }

                    return tasks;
                }
            }, callback);

        } catch (Exception e) {
            // Catches failures from URL building and encoding, wrapping them in an IOException
            // with code -1.
            callback.onError(-1,
                    new IOException("Failed to build request", e));
        }
    }

    // ==================== 通用执行请求方法 ====================

    /**
     * 执行 HTTP 请求并解析响应
     */
    private <T> void executeRequest(
            HttpRequest request,
            ResponseParser<T> parser,
            LogTaskFetcherCallback<T> callback
    ) {
        Log.d(TAG, "executeRequest 原始 URL: " + request.getUrl());

        // 检查 DiDiAuth 状态
        try {
            // The global auth state is checked before every request, independently of the authInfo
            // given to init.
            long authId = DiDiAuth.getId();
            String authInfo = DiDiAuth.getAuthInfo();
            Log.d(TAG, "DiDiAuth 检查: authId=" + authId +
                    ", authInfo 长度=" + (authInfo != null ? authInfo.length() : 0));
            // A zero id or empty auth string fails fast through onError, and no request is sent.
            if (authId == 0 || authInfo == null || authInfo.isEmpty()) {
                Log.e(TAG, "DiDiAuth 未正确初始化");
                callback.onError(-1,
                        new IllegalStateException("DiDiAuth not initialized properly"));
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "检查 DiDiAuth 状态失败", e);
            callback.onError(-1,
                    new IllegalStateException("Failed to check DiDiAuth status", e));
            return;
        }

        // 使用 RPC SDK 的认证拦截器
        RpcClient.RpcClientBuilder builder = mHttpClient.newBuilder();
        // Each request is sent through a client derived from mHttpClient, with the auth and
        // logging interceptors added to it.
        builder.addInterceptor(new AuthRpcInterceptor(mContext, "log_sdk_v1.0.0"));
        builder.addInterceptor(new LoggingInterceptor());

        RpcCall call = builder.build().newCall(request);

        // 异步请求
        call.enqueue(new RpcCall.RpcCallback() {
            @Override
            public void onSuccess(Object response) {
                // The cast assumes the client delivers an HttpResponse2; anything else throws
                // ClassCastException outside the parse try block.
                HttpResponse2 httpResponse = (HttpResponse2) response;
                T result;
                try {
                    // The whole body is read into memory before it is logged and parsed.
                    byte[] responseBody = new ByteStreamReader().readFully(
                            httpResponse.getEntity().getContent()
                    );

                    String json = new String(responseBody, Charset.forName("UTF-8"));
                    Log.d(TAG, "getTaskList 响应 body: " + json);

                    result = parser.parse(responseBody);
                } catch (Exception e) {
                    Log.e(TAG, "getTaskList 解析响应失败", e);
                    callback.onError(-1,
                            new IOException("Failed to parse response", e));
                    return;
                }
                // onSuccess is called outside the try block, so an exception thrown by the
                // caller's handler is not reported back as a parse error.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Object request, IOException e) {
                Log.e(TAG, "getTaskList 请求失败", e);
                // Transport failures pass the IOException on unchanged.
                callback.onError(-1, e);
            }
        });
    }

    // ==================== 辅助方法 ====================

    private boolean checkInit(LogTaskFetcherCallback<?> callback) {
        // Only init sets these fields, so this fails until init has been called with a non-empty
        // authInfo.
        if (TextUtils.isEmpty(mAuthInfo) || mHttpClient == null) {
            callback.onError(-1,
                    new IllegalStateException("LogTaskFetcher not initialized. Call init() first."));
            return false;
        }
        return true;
    }

    // ==================== 响应解析接口 ====================

    /**
     * 响应解析接口
     */
    interface ResponseParser<T> {
        /**
         * Only JSONException is declared, but executeRequest catches any exception from parse and
         * reports it through onError.
         */
        T parse(byte[] responseBody) throws JSONException;
    }

}
