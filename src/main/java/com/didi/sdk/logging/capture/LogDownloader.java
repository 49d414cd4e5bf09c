/*
 * Downloads a log file for a numeric task id over HTTP and writes the response body to a local
 * file, reporting the outcome through LogDownloaderCallback. One shared instance comes from
 * getInstance, and init must run before downloadLog because init creates the RPC client that
 * checkInit looks for. downloadLog builds a GET URL from the selected ServerEnvironment and
 * enqueues it. The anonymous RPC callback then either streams the body into the file or routes the
 * failure to onError. Every error path reports errno -1.
 */
package com.didi.sdk.logging.capture;

import android.content.Context;
import android.util.Log;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.RpcCall;
import com.fenrano.api.RpcClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 日志下载器
 * <p>
 * 使用前需要先调用 init 方法初始化。
 */
public class LogDownloader {

    private static final String TAG = "LogDownloader";
    /**
     * Appended to the environment's base URL; the task id follows as a task_id query parameter.
     */
    private static final String API_PATH_DOWNLOAD = "/inner/log/download";

    /**
     * 服务环境枚举
     */
    public enum ServerEnvironment {
        ONLINE("https://logs.example"),
        PRE("https://logs-pre.example"),
        LOCAL_TEST("http://203.0.113.10:8080");

        /**
         * downloadLog reads this private field directly, which works because the enum is nested in
         * the same top-level class.
         */
        private final String baseUrl;

        ServerEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /**
     * Created lazily by the synchronized getInstance; later calls ignore their Context argument
     * and return this first instance.
     */
    private static LogDownloader sInstance;
    private final Context mContext;
    private RpcServiceFactory mRpcFactory;
    private RpcClient mHttpClient;
    /**
     * Stays ONLINE until init replaces it.
     */
    private ServerEnvironment mEnvironment = ServerEnvironment.ONLINE;

    private LogDownloader(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 获取单例实例
     *
     * @param context 应用上下文
     * @return 下载器实例
     */
    public static synchronized LogDownloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogDownloader(context);
        }
        return sInstance;
    }

    /**
     * 初始化下载器
     *
     * @param environment 服务器环境，默认为 ONLINE
     */
    public void init(ServerEnvironment environment) {
        // Calling init again switches the environment, but the factory and client are built only
        // on the first call.
        this.mEnvironment = environment;
        if (mRpcFactory == null) {
            mRpcFactory = new RpcServiceFactory(mContext);
            // checkInit treats a non-null mHttpClient as proof that init has run.
            this.mHttpClient = (RpcClient) mRpcFactory.getRpcClient("http");
        }
    }

    /**
     * 通过任务ID下载日志
     *
     * @param linkId 任务ID
     * @param outputFile 输出文件路径
     * @param callback 回调接口
     */
    public void downloadLog(int linkId, File outputFile, LogDownloaderCallback<File> callback) {
        // Without init this reports IllegalStateException through the callback and returns without
        // throwing.
        if (!checkInit(callback)) {
            return;
        }
        try {
            // 构建URL
            String url = mEnvironment.baseUrl + API_PATH_DOWNLOAD + "?task_id=" + linkId;
            Log.d(TAG, "下载日志: " + url);
            
            // 构建GET请求
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .url(url)
                    .method(HttpMethod.GET, null)
                    .build();
            
            // 发送请求
            mHttpClient.newCall(request)
                    .enqueue(new RpcCall.RpcCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The client delivers an HttpResponse2 here, and handleResponse checks
                            // its status before reading the body.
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
                            // An unsuccessful status becomes an IOException carrying the status
                            // code and is handled like a transport failure, so no file is opened.
                            if (!response.isSuccessful()) {
                                handleFailure(response.getRequest(), new IOException("HTTP " + response.getStatus()));
                                return;
                            }
                            java.io.InputStream input = null;
                            FileOutputStream output = null;
                            try {
                                // 确保输出文件的父目录存在
                                File parentDir = outputFile.getParentFile();
                                // The mkdirs result is not checked, so a directory that cannot be
                                // created surfaces as the FileOutputStream IOException below.
                                if (parentDir != null && !parentDir.exists()) {
                                    parentDir.mkdirs();
                                }
                                
                                // 创建输出流
                                output = new FileOutputStream(outputFile);
                                
                                // 从响应中获取输入流并写入文件
                                input = response.getEntity().getContent();
                                // Copies the body in 8 KB chunks; totalBytes is used only for the
                                // completion log line.
                                byte[] buffer = new byte[8192];
                                int len;
                                long totalBytes = 0;
                                while ((len = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, len);
                                    totalBytes += len;
                                }
                                output.flush();
                                Log.d(TAG, "下载完成，文件大小: " + totalBytes + " 字节");
                                
                                // 回调成功
                                callback.onSuccess(outputFile);
                            } catch (IOException e) {
                                Log.e(TAG, "保存文件失败", e);
                                // Read and write failures report errno -1, and whatever was
                                // already written stays in the output file.
                                callback.onError(-1, e);
                            } finally {
                                // Runs whether or not the copy succeeded; a failure while closing
                                // is only logged and never reaches the callback.
                                try {
                                    if (output != null) {
                                        output.close();
                                    }
                                    if (input != null) {
                                        input.close();
                                    }
                                } catch (IOException e) {
                                    Log.e(TAG, "关闭流失败", e);
                                }
                            }
                        }

                        /**
                         * 处理失败响应
                         *
                         * @param invocation HTTP请求
                         * @param cause 异常
                         */
                        private void handleFailure(HttpRequest invocation, IOException cause) {
                            Log.e(TAG, "下载日志失败", cause);
                            // Transport failures and unsuccessful statuses both end here, passing
                            // the IOException through with errno -1.
                            callback.onError(-1, cause);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building or enqueuing the request, as
            // opposed to the asynchronous failures handled in the callback.
            Log.e(TAG, "下载日志请求失败", e);
            callback.onError(-1, e);
        }
    }

    /**
     * 检查初始化状态
     *
     * @param callback 回调接口
     * @return 是否已初始化
     */
    private boolean checkInit(LogDownloaderCallback<?> callback) {
        // Only the client is checked, because the environment always has a value.
        if (mHttpClient == null) {
            callback.onError(-1, new IllegalStateException("LogDownloader not initialized. Call init() first."));
            return false;
        }
        return true;
    }

    /**
     * 日志下载器回调接口
     *
     * @param <T> 成功结果类型
     */
    public interface LogDownloaderCallback<T> {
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
