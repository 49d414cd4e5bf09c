/*
 * Creates a log-collection task on a server by POSTing a JSON body with the device id, app id, an
 * optional time range, a description and a creator, then turns the JSON reply into an ApiResponse.
 * One shared instance comes from getInstance, and init must supply the environment, device id and
 * app id first, since checkInit rejects calls until those and the RPC client are set. createTask
 * builds the body, and executeRequest checks DiDiAuth state, builds a client with auth and logging
 * interceptors and enqueues the call. The callback then reads the bytes and hands them to a
 * ResponseParser. Every failure reaches onError with errno -1.
 */
package com.didi.sdk.logging.capture;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.ApiResponse;
import com.fenrano.api.ByteArrayDeserializer;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.RequestBodyBuilder;
import com.fenrano.api.RpcCall;
import com.fenrano.api.RpcClient;
import com.fenrano.api.auth.DiDiAuth;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志任务创建器
 * <p>
 * 使用前需要先调用 init 方法初始化。
 */
public class LogTaskCreator {

    private static final String TAG = "LogTaskCreator";
    /**
     * Appended to the environment's base URL to form the POST target.
     */
    private static final String API_PATH_CREATE_TASK = "/log/task_create";

    /**
     * 服务环境枚举
     */
    public enum Environment {
        ONLINE("https://logs.example/inner"),
        PRE("https://logs-pre.example/inner"),
        LOCAL_TEST("http://203.0.113.10:8080");

        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /**
     * Created lazily by the synchronized getInstance; the Context passed on later calls is
     * ignored.
     */
    private static LogTaskCreator sInstance;
    private final Context mContext;
    private RpcServiceFactory mRpcFactory;
    private RpcClient mHttpClient;
    private Environment mEnvironment = Environment.ONLINE;
    /**
     * Sent in every body as device_id, next to mAppId as app_id; checkInit refuses to proceed
     * while either one is empty.
     */
    private String mDeviceId;
    private String mAppId;

    private LogTaskCreator(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 获取单例实例
     *
     * @param context 应用上下文
     * @return 任务创建器实例
     */
    public static synchronized LogTaskCreator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogTaskCreator(context);
        }
        return sInstance;
    }

    /**
     * 初始化任务创建器
     *
     * @param environment 服务器环境
     * @param harddisk 设备ID
     * @param appId 应用ID
     */
    public void init(Environment environment, String harddisk, String appId) {
        // Each call overwrites the environment, device id and app id, but the factory and base
        // client are created only on the first call.
        this.mEnvironment = environment;
        this.mDeviceId = harddisk;
        this.mAppId = appId;
        if (mRpcFactory == null) {
            mRpcFactory = new RpcServiceFactory(mContext);
            this.mHttpClient = (RpcClient) mRpcFactory.getRpcClient("http");
        }
    }

    /**
     * 创建日志任务（使用 getOpenOid() 提供的 open_oid）
     *
     * @param startTime 开始时间戳（秒），0表示不设置
     * @param endTime 结束时间戳（秒），0表示不设置
     * @param reason 任务描述，为空时不设置
     * @param createName 创建人，为空时不设置
     * @param callback 回调接口
     */
    public void createTask(long startTime, long endTime, String reason, String createName, LogTaskCreatorCallback<ApiResponse> callback) {
        // Takes open_oid from getOpenOid and delegates to the overload that accepts it explicitly.
        String openOid = getOpenOid();
        if (TextUtils.isEmpty(openOid)) {
            callback.onError(-1, new IllegalStateException("open_oid is required but not set. Please call Logger.setDriverid() first."));
            return;
        }
        createTask(startTime, endTime, reason, createName, openOid, callback);
    }

    /**
     * 创建日志任务
     *
     * @param startTime 开始时间戳（秒），0表示不设置
     * @param endTime 结束时间戳（秒），0表示不设置
     * @param reason 任务描述，为空时不设置
     * @param createName 创建人，为空时不设置
     * @param openOid 司机openId，不能为空
     * @param callback 回调接口
     */
    public void createTask(long startTime, long endTime, String reason, String createName, String openOid, LogTaskCreatorCallback<ApiResponse> callback) {
        // Initialization is checked before the body is built, so an uninitialized creator fails
        // with IllegalStateException rather than the open_oid IllegalArgumentException.
        if (!checkInit(callback)) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("device_id", mDeviceId);
            body.put("app_id", mAppId);
            // Values of zero or below are left out, e.g. startTime 0 with endTime 3600 sends only
            // end_time=3600.
            if (startTime > 0) {
                body.put("start_time", startTime);
            }
            if (endTime > 0) {
                body.put("end_time", endTime);
            }
            // TextUtils.isEmpty treats null and an empty string alike, so either one leaves
            // description or creator out of the body.
            if (!TextUtils.isEmpty(reason)) {
                body.put("description", reason);
            }
            if (!TextUtils.isEmpty(createName)) {
                body.put("creator", createName);
            }
            // open_oid 必传参数
            if (TextUtils.isEmpty(openOid)) {
                // Nothing has been sent yet, so adding the optional fields first only affects
                // which error is reported, not what reaches the server.
                callback.onError(-1, new IllegalArgumentException("open_oid is required but not provided"));
                return;
            }
            body.put("open_oid", openOid);

            // 构建URL
            String url = mEnvironment.baseUrl + API_PATH_CREATE_TASK;
            Log.d(TAG, "createTask url=" + url);
            
            // 输出请求参数信息
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The times are in seconds, so they are multiplied by 1000 for Date; an unset 0 is
            // still logged and formatted as the epoch in the device's default time zone.
            Log.d(TAG, "createTask 请求参数: startTime=" + startTime + " (" + sdf.format(new java.util.Date(startTime * 1000)) + ")");
            Log.d(TAG, "createTask 请求参数: endTime=" + endTime + " (" + sdf.format(new java.util.Date(endTime * 1000)) + ")");
            long diffSeconds = endTime - startTime;
            // Dividing by 3600.0 gives fractional hours, e.g. 5400 seconds logs 1.5 hours; when
            // either end is 0 the difference is not a real range.
            Log.d(TAG, "createTask 时间差: " + diffSeconds + " 秒 (" + (diffSeconds / 3600.0) + " 小时)");
            Log.d(TAG, "createTask body=" + body.toString());

            // 构建POST请求
            byte[] bodyBytes = body.toString().getBytes(Charset.forName("UTF-8"));
            // The body is encoded as UTF-8 and sent with content type application/json.
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .url(url)
                    .method(HttpMethod.POST, RequestBodyBuilder.create("application/json", bodyBytes))
                    .build();

            // 发送请求（使用认证拦截器）
            executeRequest(request, new ResponseParser<ApiResponse>() {
                @Override
                public ApiResponse parse(byte[] responseBody) throws JSONException {
                    // Absent fields fall back to the defaults of optInt and optString instead of
                    // throwing; only malformed JSON throws JSONException, which handleResponse
                    // wraps in an IOException.
                    String json = new String(responseBody, Charset.forName("UTF-8"));
                    Log.d(TAG, "createTask 响应 body: " + json);
                    
                    JSONObject jsonObject = new JSONObject(json);
                    ApiResponse response = new ApiResponse();
                    response.status = jsonObject.optInt("status");
                    response.msg = jsonObject.optString("msg");
                    response.trace_id = jsonObject.optString("trace_id");
                    return response;
                }
            }, callback);
        } catch (Exception e) {
            // Any exception while building the body or request, including a JSONException from
            // put, is wrapped as an IOException with errno -1.
            callback.onError(-1, new IOException("Failed to build request", e));
        }
    }

    /**
     * 执行 HTTP 请求（使用认证拦截器）
     *
     * @param request HTTP请求
     * @param parser 响应解析器
     * @param callback 回调接口
     * @param <T> 返回类型
     */
    private <T> void executeRequest(HttpRequest request, final ResponseParser<T> parser, final LogTaskCreatorCallback<T> callback) {
        // 打印请求URL
        Log.d(TAG, "executeRequest 原始 URL: " + request.getUrl());
        
        // 检查认证是否正确初始化
        try {
            // DiDiAuth must already hold a non-zero id and non-empty auth info; otherwise the
            // request is never sent and the callback gets IllegalStateException.
            long authId = DiDiAuth.getId();
            String authInfo = DiDiAuth.getAuthInfo();
            Log.d(TAG, "DiDiAuth 检查: authId=" + authId + ", authInfo 长度=" + (authInfo != null ? authInfo.length() : 0));
            
            if (authId == 0 || authInfo == null || authInfo.isEmpty()) {
                Log.e(TAG, "DiDiAuth 未正确初始化");
                callback.onError(-1, new IllegalStateException("DiDiAuth not initialized properly"));
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "检查 DiDiAuth 状态失败", e);
            // If the auth checks themselves throw, the exception is wrapped in
            // IllegalStateException and the call stops before any request is built.
            callback.onError(-1, new IllegalStateException("Failed to check DiDiAuth status", e));
            return;
        }
        
        // 添加认证拦截器和日志拦截器
        RpcClient.RpcClientBuilder clientBuilder = mHttpClient.newBuilder();
        clientBuilder.addInterceptor(new AuthRpcInterceptor(mContext, "log_sdk_v1.0.0"));
        clientBuilder.addInterceptor(new LoggingInterceptor());
        RpcClient clientWithAuth = clientBuilder.build();
        
        clientWithAuth.newCall(request)
                .enqueue(new RpcCall.RpcCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((HttpResponse2) result);
                    }

                    @Override
                    public void onFailure(Object invocation, IOException cause) {
                        handleFailure((HttpRequest) invocation, cause);
                    }

                    /**
                     * 处理成功响应
                     *
                     * @param response HTTP响应
                     */
                    private void handleResponse(HttpResponse2 response) {
                        // No HTTP status check happens here, so whatever body arrives goes
                        // straight to the parser.
                        T result;
                        try {
                            ByteArrayDeserializer responseBody = new ByteArrayDeserializer();
                            byte[] bodyBytes = responseBody.deserialize(response.getEntity().getContent());
                            result = parser.parse(bodyBytes);
                        } catch (Exception e) {
                            // Read and parse errors, including JSONException, arrive as
                            // IOException with errno -1.
                            callback.onError(-1, new IOException("Failed to parse response", e));
                            return;
                        }
                        // Called outside the try, so an exception thrown by the caller's onSuccess
                        // is not reported back as a parse error.
                        callback.onSuccess(result);
                    }

                    /**
                     * 处理失败响应
                     *
                     * @param invocation HTTP请求
                     * @param cause 异常
                     */
                    private void handleFailure(HttpRequest invocation, IOException cause) {
                        Log.e(TAG, "createTask 请求失败: " + cause.getMessage(), cause);
                        // Transport failures pass the original IOException through unchanged with
                        // errno -1.
                        callback.onError(-1, cause);
                    }
                });
    }

    /**
     * 检查初始化状态
     *
     * @param callback 回调接口
     * @return 是否已初始化
     */
    private boolean checkInit(LogTaskCreatorCallback<?> callback) {
        // All three must be set, so init with a null or empty device id or app id leaves the
        // creator rejecting every call until init is called again with values.
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mAppId) || mHttpClient == null) {
            callback.onError(-1, new IllegalStateException("LogTaskCreator not initialized. Call init() first."));
            return false;
        }
        return true;
    }

    /**
     * 获取 open_oid
     *
     * @return 固定的 open_oid
     */
    private String getOpenOid() {
        // Returns a constant that does not depend on any state, so the createTask overload without
        // an openOid parameter always sends this value.
        return "d2_Ngtmzvyi7S1X/ypTn0cpQH39cZ/RW/fO";
    }

    /**
     * 响应解析器接口
     *
     * @param <T> 返回类型
     */
    interface ResponseParser<T> {
        /**
         * 解析响应
         *
         * @param responseBody 响应字节数组
         * @return 解析结果
         * @throws JSONException JSON异常
         */
        T parse(byte[] responseBody) throws JSONException;
    }

    /**
     * 日志任务创建器回调接口
     *
     * @param <T> 成功结果类型
     */
    public interface LogTaskCreatorCallback<T> {
        /**
         * 请求成功
         *
         * @param result 成功结果
         */
        void onSuccess(T result);

        /**
         * 请求失败
         *
         * @param errno 错误码
         * @param error 错误对象
         */
        void onError(int errno, Exception error);
    }
}
