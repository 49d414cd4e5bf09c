/*
 * Fetches an auth token over HTTP on a background thread and hands it to LocationDataCenter,
 * marking the manager authorized once the token callback reports a non-negative code. One instance
 * is shared per process and keeps only the application context. checkCppAuth is guarded by two
 * volatile flags: authChecked stops further requests after a success, and authChecking turns away
 * calls while a request is running. The worker clears authChecking when it finishes, so a later
 * call can retry a failed attempt. Progress messages reach the optional AuthLogCallback set
 * through setLogCallback.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.flp.v3.LocationDataCenter;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * CPP动态库鉴权
 *
 */
public class CppAuthManager {

    /**
     * Prefix for every message built in checkCppAuth, joined with the caller's outerPrefix.
     */
    private static final String TAG = "DLocManager ";

    /**
     * Volatile so that, under the double-checked locking in getInstance, another thread cannot see
     * a partly built instance.
     */
    private static volatile CppAuthManager instance;

    private Context mContext;
    /**
     * Set only from the token callback when the code is 0 or more; once true, checkCppAuth returns
     * at once.
     */
    private volatile boolean authChecked;
    /**
     * True from the moment a request is scheduled until its worker thread reaches its end.
     */
    private volatile boolean authChecking;

    private AuthLogCallback logCallback;

    // 鉴权服务地址 (the host is the setting dmap.mapservice.url when set)
    private final String serviceUrl = RpcRequestUtils.baseUrl("https://auth-service.example") + "/api/v2/sdk/YOUR_APP_ID";

    private CppAuthManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold the
        // caller's Activity.
        mContext = context.getApplicationContext();
        LogUtil.forceLogBamai("DLocManager init, context:" + context);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static CppAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CppAuthManager.class) {
                if (instance == null) {
                    instance = new CppAuthManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two callers cannot both pass the authChecking test before it is set. Returns
     * at once, because the network work runs on a new thread.
     */
    public synchronized void checkCppAuth(final String outerPrefix) {
        final String pre = TAG + outerPrefix + ", ";
        if (authChecked) {
            LogUtil.forceLogBamai(pre + "want to checkCppAuth, but mIsCppAuthCheckedOk is true, just return");
            return;
        }

        if (authChecking) {
            LogUtil.forceLogBamai(pre + "checkCppAuth, is in checking");
            return;
        }

        // Set before the thread starts, so a call made during the request returns at the
        // authChecking test.
        authChecking = true;
        LogUtil.forceLogBamai(pre + "goto checkCppAuth, mAuthResults is null");

        Thread t = new Thread("DLocManager") {
            @Override public void run() {
                log(pre + "do checkCppAuth, begin");

                try {
                    NetworkHttpClient.HttpResponse response = NetworkHttpClient.getGzip(mContext, serviceUrl);
                    log(pre + "do checkCppAuth, response:" + response);
                    // Only a 200 response with a non-empty body is parsed; any other response ends
                    // the attempt with just the response logged.
                    if (response.statusCode == 200 && !TextUtils.isEmpty(response.body)) {
                        JsonConverter converter = new JsonConverter();
                        AuthResponse authResponse = converter.fromJson(response.body, AuthResponse.class);
                        // Accepted only when metadata.msgId is 10000 and results is non-empty. For
                        // example, msgId 10001 logs "response not auth" and authChecked stays
                        // false.
                        if (authResponse == null || authResponse.getMetadata() == null || authResponse.getMetadata().getMsgId() != 10000 ||
                                TextUtils.isEmpty(authResponse.getResults())) {
                            log("DLocManager do checkCppAuth, response not auth");
                        } else {
                            log(pre + "do checkCppAuth, LocationDataCenter.INSTANCE.updateToken");
                            // resultToken 为服务器返回的token字符串
                            String resultToken = authResponse.getResults();
                            if (resultToken != null && !resultToken.isEmpty()) {
                                // 更新token, 结果通过回调返回
                                LocationDataCenter.INSTANCE.updateToken(resultToken, new Function1<Integer, Unit>() {
                                    @Override public Unit invoke(Integer integer) {
                                        // A negative code leaves authChecked false, so a later
                                        // checkCppAuth sends a new request; 0 (repeat) and 1
                                        // (updated) both count as success.
                                        if (integer >= 0) {
                                            authChecked = true;
                                        }
                                        LogUtil.forceLogBamai(pre + "onTokenResult, token:" + integer);
                                        log(pre + "onTokenResult token:" + integer + "\n（小于0异常，等于0是重复，等于1更新成功）");
                                        return null;
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches any failure, including a null response or a parse error, so the
                    // thread still reaches the reset below.
                    e.printStackTrace();
                    log(pre + "do checkCppAuth, e:" + e.getMessage());
                }
                // Cleared on every path that reaches this line, which lets a later call start a
                // new request unless authChecked has been set.
                authChecking = false;
            }
        };
        t.start();
    }

    private void log(String msg) {
        // Read into a local once, so a concurrent setLogCallback(null) between the check and the
        // call cannot cause a null dereference.
        AuthLogCallback callback = logCallback;
        if (callback != null) {
            callback.onLog(msg);
        }
    }

    public void setLogCallback(AuthLogCallback callback) {
        logCallback = callback;
    }

    /**
     * Maps the "metadata" and "results" keys of the response body; results carries the token
     * string.
     */
    static class AuthResponse {
        @JsonKey("metadata") private AuthMetadata metadata;
        @JsonKey("results") private String results;

        private AuthResponse() {}

        public AuthMetadata getMetadata() {
            return metadata;
        }

        public void setMetadata(AuthMetadata metadata) {
            this.metadata = metadata;
        }

        public String getResults() {
            return results;
        }

        public void setResults(String results) {
            this.results = results;
        }
    }

    /**
     * Status part of the response; checkCppAuth accepts only msgId 10000.
     */
    public class AuthMetadata {
        @JsonKey("msgId") private int msgId;
        @JsonKey("msgInfo") private String msgInfo;

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }
    }

    /**
     * Called on the worker thread, not on the thread that called checkCppAuth.
     */
    public interface AuthLogCallback {
        void onLog(String msg);
    }
}
