/*
 * Uploads a local file to a server in fixed-size chunks, one HTTP POST per chunk, and records the
 * last accepted chunk index in SharedPreferences so that a later call for the same task and path
 * resumes after it. A caller gets the singleton and calls init, which creates the HTTP client and
 * sets the environment, then calls uploadLogFile; without init every upload fails at once through
 * the callback. uploadLogFile works out the chunk count and the start index from the stored
 * progress. uploadChunks reads one chunk and sends it asynchronously, and on an accepted response
 * it saves progress and calls itself for the next index. After the last chunk it clears progress,
 * deletes the file if it is a zip in the app cache directory, and reports success; any failure
 * stops the chain and reports an error.
 */
package com.didi.sdk.logging.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.HttpBody;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.MediaType;
import com.fenrano.api.ResponseDecoder;
import com.fenrano.api.RpcCall;
import com.fenrano.api.RpcClient;
import com.fenrano.api.auth.DiDiAuth;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 日志文件上传器
 *
 * 支持功能：
 * 1. 分片上传（断点续传）
 * 2. 错误处理
 */
public class LogUploader {
    private static final String TAG = "LogUploader";
    /**
     * Appended to Environment.baseUrl, so the base URLs carry no trailing slash.
     */
    private static final String API_PATH_UPLOAD = "/api/v2/sdk/fcad083211178ef9";

    /** 默认分片大小 2MB */
    private static final int DEFAULT_CHUNK_SIZE = 2 * 1024 * 1024;
    
    /** SharedPreferences 文件名 */
    private static final String PREF_NAME = "log_upload_progress";
    
    /** 上传进度保存的 key 前缀 */
    private static final String KEY_LAST_CHUNK = "last_chunk_";

    /**
     * Created lazily by getInstance and never reset, so the Context from the first caller supplies
     * the application context for the life of the process.
     */
    private static LogUploader sInstance;
    private Context mContext;
    /**
     * Selects the base URL for every request; it stays ONLINE until init sets another value.
     */
    private Environment mEnvironment = Environment.ONLINE;

    /**
     * Read only by checkInit, which requires it to be non-empty before any upload starts.
     */
    private String mAuthInfo;

    private RpcServiceFactory mRpcFactory;
    /**
     * Base client set by the first init call; while it is null, checkInit treats the uploader as
     * not initialised.
     */
    private RpcClient mHttpClient;

    private LogUploader(Context context) {
        // Keeps the application context instead of the given one, so the singleton holds no
        // reference to a shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context argument
     * is ignored on every call after the first.
     */
    public static synchronized LogUploader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogUploader(context);
        }
        return sInstance;
    }

    /**
     * Can be called again to switch environment or auth string; the RPC factory and client are
     * created only on the first call, guarded by the null check below.
     */
    public void init(Environment environment, String authInfo) {
        mEnvironment = environment;
        mAuthInfo = authInfo;
        
        if (mRpcFactory == null) {
            mRpcFactory = new RpcServiceFactory(mContext);
            mHttpClient = (RpcClient) mRpcFactory.getRpcClient("http");
        }
    }

    /**
     * 上传日志文件（自动支持分片上传和断点续传）
     *
     * @param taskId 任务ID
     * @param file 日志文件
     * @param callback 上传回调
     */
    public void uploadLogFile(int taskId, File file, final LogUploaderCallback<Boolean> callback) {
        // Delegates with the 2 MB default, so a 5 MB file becomes three chunks.
        uploadLogFile(taskId, file, DEFAULT_CHUNK_SIZE, callback);
    }

    /**
     * 上传日志文件（支持指定分片大小，自动支持断点续传）
     *
     * @param taskId 任务ID
     * @param file 日志文件
     * @param chunkSize 分片大小（字节）
     * @param callback 上传回调
     */
    public void uploadLogFile(int taskId, File file, int chunkSize, final LogUploaderCallback<Boolean> callback) {
        // Reports an IllegalStateException through the callback and stops when init has not
        // supplied both a non-empty auth string and a client.
        if (!checkInit(callback)) {
            return;
        }

        // A null or missing file ends the call here with status -1, before any progress is read.
        if (file == null || !file.exists()) {
            callback.onError(-1, new IllegalArgumentException("文件不存在"));
            return;
        }

        long fileLength = file.length();
        // Ceiling division: 5,242,880 bytes with 2,097,152-byte chunks gives (5,242,880 +
        // 2,097,151) / 2,097,152 = 3. An empty file gives 0 chunks, and chunkSize must be positive
        // or the division throws ArithmeticException.
        int chunkTotal = (int) ((fileLength + chunkSize - 1) / chunkSize);

        // 打印文件信息
        Log.d(TAG, "========== 开始上传文件 ==========");
        Log.d(TAG, "文件名称: " + file.getName());
        Log.d(TAG, "文件大小: " + fileLength + " 字节 (" + (fileLength / 1024.0 / 1024.0) + " MB)");
        Log.d(TAG, "分片大小: " + chunkSize + " 字节 (" + (chunkSize / 1024.0 / 1024.0) + " MB)");
        Log.d(TAG, "总分片数: " + chunkTotal);
        Log.d(TAG, "任务ID: " + taskId);
        Log.d(TAG, "=====================================");

        // 检查是否有断点续传记录
        String progressKey = getProgressKey(taskId, file);
        Log.d(TAG, "========== 检查断点续传记录 ==========");
        Log.d(TAG, "进度存储 Key: " + progressKey);
        
        // Yields -1 when no record exists or the preferences cannot be read; otherwise it is the
        // index of the last chunk the server accepted.
        int startChunkIndex = getLastChunkIndex(progressKey);
        Log.d(TAG, "上次成功上传的分片索引: " + startChunkIndex);
        
        // Resumes only when the record points before the last chunk. With 3 chunks, a stored 0 or
        // 1 resumes at 1 or 2, while a stored 2 or more takes the restart branch. For an empty
        // file chunkTotal - 1 is -1, so the absent marker -1 also takes that branch.
        if (startChunkIndex >= 0 && startChunkIndex < chunkTotal - 1) {
            // 有断点续传记录，从下一个分片继续
            startChunkIndex = startChunkIndex + 1;
            Log.d(TAG, "✓ 检测到断点续传记录！");
            Log.d(TAG, "  上次成功到分片: " + (startChunkIndex - 1) + "/" + (chunkTotal - 1));
            Log.d(TAG, "  本次从分片开始: " + startChunkIndex + "/" + (chunkTotal - 1));
            Log.d(TAG, "  剩余分片数: " + (chunkTotal - startChunkIndex));
            Log.d(TAG, "  剩余大小: " + String.format("%.2f", (fileLength - (long)startChunkIndex * chunkSize) / 1024.0 / 1024.0) + " MB");
            Log.d(TAG, "  跳过已上传: " + startChunkIndex + " 个分片");
            Log.d(TAG, "=====================================");
        } else if (startChunkIndex >= chunkTotal - 1) {
            // 已经上传完成，清除记录重新上传
            Log.d(TAG, "⚠ 进度记录显示已完成，但重新上传，清除记录");
            // A record at or past the last index means the earlier run finished or used another
            // chunk count, so the record is dropped and the whole file is sent again from chunk 0.
            clearProgress(progressKey);
            startChunkIndex = 0;
            Log.d(TAG, "=====================================");
        } else {
            // 没有断点续传记录，从第一个分片开始
            Log.d(TAG, "✓ 没有断点续传记录，从头开始上传");
            // Here the key normally holds nothing; the remove still leaves the store matching a
            // fresh start at chunk 0.
            clearProgress(progressKey);
            startChunkIndex = 0;
            Log.d(TAG, "=====================================");
        }

        // The extension is computed once here and passed unchanged to every chunk of this upload.
        uploadChunks(
                taskId,
                file,
                getFileType(file.getName()),
                chunkSize,
                chunkTotal,
                startChunkIndex,
                callback
        );
    }

    /**
     * Uploads the chunk at chunkIndex and, through the async callback, every later chunk. Each
     * invocation opens the file anew and reaches the offset by skipping, so no stream stays open
     * between chunks. Errors found before the request is sent are reported on the caller's thread;
     * later ones come from the RPC callback.
     */
    private void uploadChunks(
            final int taskId,
            final File file,
            final String fileType,
            final int chunkSize,
            final int chunkTotal,
            final int chunkIndex,
            final LogUploaderCallback<Boolean> callback
    ) {
        FileInputStream fis = null;
        try {
            // 读取文件分片
            fis = new FileInputStream(file);
            long skippedBytes = (long) chunkIndex * chunkSize;
            // skip may move less than requested; any shortfall ends the upload with status -1, so
            // no data from a wrong offset is sent.
            long skipped = fis.skip(skippedBytes);
            if (skipped != skippedBytes) {
                fis.close();
                callback.onError(-1, new IOException("跳过文件位置失败: 期望 " + skippedBytes + ", 实际 " + skipped));
                return;
            }

            // 最多读取 chunkSize 个字节，最后一个分片按剩余长度读取
            int targetReadBytes = (int) Math.min((long) chunkSize, file.length() - skippedBytes);
            // The buffer holds exactly one chunk or the remainder. For a 5 MB file, chunk 2 starts
            // at 4,194,304 and gets min(2,097,152, 1,048,576) = 1,048,576 bytes; for an empty file
            // the length is 0.
            byte[] buffer = new byte[targetReadBytes];
            int bytesRead = 0;
            int totalRead = 0;

            // 循环读取，直到读取完 targetReadBytes 个字节
            while (totalRead < targetReadBytes) {
                // read can return fewer bytes than asked, so the offset advances by each result
                // until the buffer is full; -1 means the file holds fewer bytes than its measured
                // length.
                bytesRead = fis.read(buffer, totalRead, targetReadBytes - totalRead);
                if (bytesRead == -1) {
                    // 文件提前结束
                    fis.close();
                    callback.onError(-1, new IOException("读取文件分片失败: 文件提前结束，期望 " + targetReadBytes + " 字节，实际读取 " + totalRead + " 字节"));
                    return;
                }
                totalRead += bytesRead;
            }
            
            fis.close();

            if (totalRead != targetReadBytes) {
                callback.onError(-1, new IOException("读取文件分片不完整: 期望 " + targetReadBytes + " 字节，实际 " + totalRead + " 字节"));
                return;
            }

            Log.d(TAG, "========== 分片读取完成 ==========");
            Log.d(TAG, "当前分片索引: " + chunkIndex + "/" + (chunkTotal - 1));
            Log.d(TAG, "读取字节数: " + totalRead + " 字节 (" + totalRead / 1024.0 + " KB)");
            Log.d(TAG, "文件位置: " + skippedBytes + " - " + (skippedBytes + totalRead));
            Log.d(TAG, "=====================================");

            // 构建上传URL
            String url = mEnvironment.baseUrl + API_PATH_UPLOAD;
            // Chunk metadata travels as query parameters; only the file type goes through URL
            // encoding, since the three integers need no escaping.
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("?task_id=").append(taskId);
            urlBuilder.append("&chunk_index=").append(chunkIndex);
            urlBuilder.append("&chunk_total=").append(chunkTotal);
            urlBuilder.append("&file_type=").append(
                    URLEncoder.encode(fileType, "UTF-8")
            );

            String requestUrl = urlBuilder.toString();

            // 准备发送的数据：如果读取的字节数小于 buffer 大小，只发送实际读取的部分
            byte[] dataToSend = buffer;
            if (totalRead < buffer.length) {
                dataToSend = new byte[totalRead];
                System.arraycopy(buffer, 0, dataToSend, 0, totalRead);
            }

            // 打印请求详情
            Log.d(TAG, "========== 准备上传分片 ==========");
            Log.d(TAG, "分片进度: " + (chunkIndex + 1) + "/" + chunkTotal);
            Log.d(TAG, "分片索引: " + chunkIndex);
            Log.d(TAG, "请求 URL: " + requestUrl);
            Log.d(TAG, "分片大小: " + dataToSend.length + " 字节 (" + dataToSend.length / 1024.0 + " KB)");
            Log.d(TAG, "Content-Type: application/octet-stream");
            Log.d(TAG, "实际读取: " + totalRead + " 字节");
            Log.d(TAG, "=====================================");

            // 检查发送的数据是否有效
            if (dataToSend.length == 0) {
                // An empty file always ends here: its single attempt reads 0 bytes, so no request
                // is ever sent for it.
                Log.e(TAG, "错误：分片数据为空！");
                callback.onError(-1, new IOException("分片数据为空"));
                return;
            }

            // 打印发送的字节内容（用于调试，仅打印前16字节）
            StringBuilder hexBuilder = new StringBuilder();
            int previewSize = Math.min(16, dataToSend.length);
            for (int i = 0; i < previewSize; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 prints as
                // FF instead of a sign-extended value.
                hexBuilder.append(String.format("%02X ", dataToSend[i] & 0xFF));
            }
            Log.d(TAG, "分片数据预览（前 " + previewSize + " 字节）: " + hexBuilder.toString());

            // The body carries only the raw chunk bytes; the chunk's position reaches the server
            // solely through the query parameters.
            HttpBody httpBody = HttpBody.create(MediaType.APPLICATION_OCTET_STREAM, dataToSend);

            // 验证 HttpBody 是否创建成功
            if (httpBody == null) {
                Log.e(TAG, "错误：HttpBody 创建失败！");
                callback.onError(-1, new IOException("HttpBody 创建失败"));
                return;
            }

            HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                    .setUrl(requestUrl)
                    .setMethod(HttpMethod.POST, httpBody)
                    .build();

            // 验证 HttpRequest 的 body 是否设置正确
            Log.d(TAG, "请求 body 大小: " + httpBody.getContentLength() + " 字节");
            Log.d(TAG, "HttpBody 创建成功，Content-Type: " + httpBody.getContentType());
            Log.d(TAG, "executeRequest 原始 URL: " + httpRequest.getUrl());

            // 检查 DiDiAuth 是否已正确初始化
            try {
                // Checked before every chunk, not only the first, so if the auth state becomes
                // empty during an upload the chain stops at the next chunk with status -1.
                long authId = DiDiAuth.getId();
                String authInfo = DiDiAuth.getAuthInfo();
                Log.d(TAG, "DiDiAuth 检查: authId=" + authId + ", authInfo 长度=" + (authInfo != null ? authInfo.length() : 0));
                
                if (authId == 0 || authInfo == null || authInfo.isEmpty()) {
                    Log.e(TAG, "DiDiAuth 未正确初始化");
                    callback.onError(-1, new IllegalStateException("DiDiAuth not initialized properly"));
                    return;
                }
            } catch (Exception e) {
                // 捕获 DiDiAuth 检查时的异常，转为错误回调
                Log.e(TAG, "检查 DiDiAuth 状态失败", e);
                callback.onError(-1, new IllegalStateException("Failed to check DiDiAuth status", e));
                return;
            }

            // 使用带鉴权的 RpcClient 发送请求
            RpcClient.RpcClientBuilder clientBuilder = mHttpClient.newBuilder();
            // A new client is derived from the base client for each chunk, with the auth
            // interceptor added first and the logging interceptor second.
            clientBuilder.addInterceptor(new AuthRpcInterceptor(mContext, "log_sdk_v1.0.0"));
            // 添加日志拦截器，用于调试
            clientBuilder.addInterceptor(new LoggingInterceptor());
            final RpcClient client = clientBuilder.build();
            
            // enqueue returns at once; the rest of the chain continues inside the callback, so
            // uploadChunks never waits for the network.
            client.newCall(httpRequest)
                    .enqueue(new RpcCall.RpcCallback() {
                        @Override
                        public void onFailure(Object request, IOException e) {
                            handleFailure((HttpRequest) request, e);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((HttpResponse2) response);
                        }

                        // Decodes the body and decides success from one of two JSON shapes. An
                        // accepted chunk saves progress and then either starts the next chunk or
                        // finishes; a rejected chunk reports the server's status and stops,
                        // leaving the saved progress at the previous chunk.
                        public void handleResponse(HttpResponse2 response) {
                            // Set only for the final accepted chunk. onSuccess is called after the
                            // try block, so an exception thrown from the caller's onSuccess is not
                            // reported a second time through onError as a parse failure.
                            boolean uploaded = false;
                            try {
                                // 解析JSON响应
                                ResponseDecoder decoder = new ResponseDecoder();
                                // The raw body passes through ResponseDecoder before being read as
                                // UTF-8 text; any exception here or in the JSON parsing reaches
                                // the catch below and is reported with status -1.
                                byte[] decodedData = decoder.decode(response.getBody().getContent());
                                String responseBody = new String(decodedData, Charset.forName("UTF-8"));
                                
                                Log.d(TAG, "========== 上传请求成功（收到响应）==========");
                                Log.d(TAG, "分片索引: " + chunkIndex + "/" + (chunkTotal - 1));
                                Log.d(TAG, "响应 body: " + responseBody);

                                JSONObject jsonResponse = new JSONObject(responseBody);
                                
                                boolean success = false;
                                String msg = "上传失败";
                                int status = 0;
                                
                                // 首先尝试解析 metadata 格式：{"metadata": {"msgId": ..., "msgInfo": ...}}
                                if (jsonResponse.has("metadata")) {
                                    // A metadata value that is not a JSON object leaves success
                                    // false, so the chunk fails with status 0 and the default
                                    // failure message.
                                    JSONObject metadata = jsonResponse.optJSONObject("metadata");
                                    if (metadata != null) {
                                        // A missing msgId defaults to -1, which is a failure
                                        // unless msgInfo mentions success. For example,
                                        // {"metadata":{"msgInfo":"Success"}} is accepted because
                                        // the text is lowercased before the check.
                                        status = metadata.optInt("msgId", -1);
                                        msg = metadata.optString("msgInfo", "");
                                        
                                        // 检查是否成功：msgId == 0 或者 msgInfo 包含 "success"
                                        success = (status == 0) || (msg != null && msg.toLowerCase().contains("success"));
                                        
                                        // 如果 msg 为空但 status == 0，设置默认消息
                                        if (msg.isEmpty() && status == 0) {
                                            msg = "成功";
                                        }
                                    }
                                } else {
                                    // 如果没有 metadata，尝试解析 {"status": 10000, "msg": "..."} 格式
                                    status = jsonResponse.optInt("status", 0);
                                    // In this shape only status 10000 counts as success; a missing
                                    // status becomes 0, so {"msg":"ok"} fails with status 0 and
                                    // message ok.
                                    msg = jsonResponse.optString("msg", "上传失败");
                                    success = (status == 10000);
                                }

                                if (success) {
                                    // 保存上传进度（断点续传）
                                    String progressKey = getProgressKey(taskId, file);
                                    Log.d(TAG, "========== 分片上传成功 ==========");
                                    Log.d(TAG, "分片索引: " + chunkIndex + "/" + (chunkTotal - 1));
                                    Log.d(TAG, "保存上传进度: " + progressKey + " = " + chunkIndex);
                                    // Progress is saved before the next chunk starts, so if the
                                    // process dies during chunk n+1, the next uploadLogFile for
                                    // the same task and path resumes at n+1.
                                    saveProgress(progressKey, chunkIndex);

                                    // With 3 chunks, indexes 0 and 1 continue to the next chunk
                                    // and index 2 finishes.
                                    if (chunkIndex + 1 < chunkTotal) {
                                        // 继续上传下一个分片
                                        int nextChunkIndex = chunkIndex + 1;
                                        Log.d(TAG, "继续上传下一个分片: " + nextChunkIndex + "/" + (chunkTotal - 1));
                                        Log.d(TAG, "上传进度: " + String.format("%.2f", (nextChunkIndex * 100.0 / chunkTotal)) + "%");
                                        Log.d(TAG, "=====================================");
                                        // The next chunk is started only from inside this response
                                        // handler, so chunks go out strictly one after another and
                                        // never in parallel.
                                        uploadChunks(taskId, file, fileType, chunkSize, chunkTotal, chunkIndex + 1, callback);
                                    } else {
                                        // 所有分片都上传完成
                                        Log.d(TAG, "========== 文件上传完成 ==========");
                                        Log.d(TAG, "任务ID: " + taskId);
                                        Log.d(TAG, "文件: " + file.getName());
                                        Log.d(TAG, "总分片数: " + chunkTotal);
                                        // Clearing the record before deleting the file and calling
                                        // back means a repeated call for the same task and path
                                        // starts again from chunk 0.
                                        clearProgress(progressKey);
                                        // 上传成功后删除临时文件
                                        deleteTempFileIfNeeded(file);
                                        Log.d(TAG, "=====================================");
                                        uploaded = true;
                                    }
                                } else {
                                    Log.e(TAG, "========== 分片上传失败 ==========");
                                    Log.e(TAG, "分片索引: " + chunkIndex + "/" + (chunkTotal - 1));
                                    Log.e(TAG, "失败状态码: " + status);
                                    Log.e(TAG, "失败消息: " + msg);
                                    Log.e(TAG, "=====================================");
                                    // The server's status goes to the caller unchanged. Progress
                                    // stays at the last accepted chunk, so calling uploadLogFile
                                    // again retries this chunk.
                                    callback.onError(status, new Exception("上传失败: " + msg));
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "处理上传响应时发生异常", e);
                                callback.onError(-1, new IOException("解析上传响应失败", e));
                            }
                            if (uploaded) {
                                callback.onSuccess(true);
                            }
                        }

                        // Network-level failure: no progress is saved. The stored index is read
                        // back only for logging, and the IOException goes to the caller with
                        // status -1.
                        public void handleFailure(HttpRequest request, IOException e) {
                            Log.e(TAG, "========== 上传请求失败 ==========");
                            Log.e(TAG, "分片索引: " + chunkIndex + "/" + (chunkTotal - 1));
                            Log.e(TAG, "任务ID: " + taskId);
                            Log.e(TAG, "失败原因: " + e.getMessage());
                            // 打印当前保存的进度，确认下次会从哪里继续
                            String progressKey = getProgressKey(taskId, file);
                            int savedProgress = getLastChunkIndex(progressKey);
                            Log.e(TAG, "当前保存的进度: " + progressKey + " = " + savedProgress);
                            Log.e(TAG, "下次可以从分片 " + (savedProgress + 1) + " 继续上传");
                            Log.e(TAG, "=====================================");
                            callback.onError(-1, e);
                        }
                    });

        } catch (IOException e) {
            // Earlier paths close the stream before returning; closing an already closed
            // FileInputStream has no effect, so this close also works when the exception comes
            // after one of them.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            Log.e(TAG, "读取文件分片失败", e);
            // Covers the open, skip and read calls and the UTF-8 encoding call; each is reported
            // with status -1 and the cause attached.
            callback.onError(-1, new IOException("读取文件分片失败", e));
        }
    }

    /**
     * 获取文件类型（扩展名）
     *
     * @param fileName 文件名
     * @return 文件类型（如 "log", "zip"）
     */
    private String getFileType(String fileName) {
        // Takes the text after the last dot, lowercased: app.LOG gives log, and logs.tar.gz gives
        // gz.
        int lastDot = fileName.lastIndexOf('.');
        // lastDot > 0 rejects a leading-dot name such as .log, and the upper bound rejects a
        // trailing dot as in name.; both fall back to bin.
        if (lastDot > 0 && lastDot < fileName.length() - 1) {
            return fileName.substring(lastDot + 1).toLowerCase();
        }
        return "bin"; // 默认为二进制文件
    }

    /**
     * 上传成功后，如果文件是压缩包（位于缓存目录下），则删除本地临时文件
     *
     * @param file 已上传的文件
     */
    private void deleteTempFileIfNeeded(File file) {
        // Runs only after the final chunk is accepted; failures here are logged and never change
        // the success result.
        if (file == null || !file.exists()) {
            return;
        }
        try {
            File cacheDir = mContext.getCacheDir();
            String path = file.getAbsolutePath();
            String cachePath = cacheDir.getAbsolutePath();
            String filename = file.getName().toLowerCase();
            // 仅删除缓存目录下的 .zip 文件
            if (path.startsWith(cachePath) && filename.endsWith(".zip")) {
                // The location test is a plain string prefix on absolute paths, and the .zip test
                // ignores case because the name was lowercased.
                boolean deleted = file.delete();
                if (deleted) {
                    Log.d(TAG, "上传成功，已删除临时文件: " + file.getAbsolutePath());
                } else {
                    Log.w(TAG, "上传成功，删除临时文件失败: " + file.getAbsolutePath());
                }
            } else {
                Log.d(TAG, "上传成功，文件不是临时文件，不删除: " + file.getAbsolutePath()
                        + " (cacheDir: " + cachePath + ", isZip: " + filename.endsWith(".zip") + ")");
            }
        } catch (Exception e) {
            Log.e(TAG, "检查/删除临时文件时发生异常", e);
        }
    }

    private boolean checkInit(LogUploaderCallback<?> callback) {
        // Both values are required: mAuthInfo comes from init's argument and mHttpClient from its
        // first call, so an init with an empty auth string still fails here.
        if (TextUtils.isEmpty(mAuthInfo) || mHttpClient == null) {
            callback.onError(-1, new IllegalStateException("LogUploader not initialized. Call init() first."));
            return false;
        }
        return true;
    }

    /**
     * 获取上传进度的 key
     */
    private String getProgressKey(int taskId, File file) {
        // 使用 taskId 和文件路径生成唯一 key
        String filePath = file.getAbsolutePath();
        // The key combines the task id with String.hashCode of the absolute path, so the same path
        // under another task id keeps separate progress.
        return KEY_LAST_CHUNK + taskId + "_" + filePath.hashCode();
    }

    /**
     * 获取上次成功上传的分片索引
     */
    private int getLastChunkIndex(String progressKey) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // -1 is the absent-record marker that uploadLogFile relies on; it cannot match a saved
            // value, because saved indexes start at 0.
            int value = prefs.getInt(progressKey, -1);
            Log.d(TAG, "从 SharedPreferences 读取进度: " + progressKey + " = " + value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "获取上传进度失败: " + progressKey, e);
            return -1;
        }
    }

    /**
     * 保存上传进度
     */
    private void saveProgress(String progressKey, int chunkIndex) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(progressKey, chunkIndex);
            // commit writes synchronously and returns the result; a false result is only logged,
            // so the upload continues, and a later resume may restart earlier than the real
            // progress.
            boolean success = editor.commit(); // 使用 commit() 确保立即写入
            if (success) {
                Log.d(TAG, "✓ 上传进度已保存到 SharedPreferences");
                Log.d(TAG, "  Key: " + progressKey);
                Log.d(TAG, "  Value: " + chunkIndex);
            } else {
                Log.e(TAG, "✗ 上传进度保存失败: " + progressKey);
            }
        } catch (Exception e) {
            Log.e(TAG, "保存上传进度失败: " + progressKey + " = " + chunkIndex, e);
        }
    }

    /**
     * 清除上传进度（上传完成或重新上传时）
     */
    private void clearProgress(String progressKey) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Removing a key that was never stored is allowed, which the restart branches in
            // uploadLogFile depend on.
            editor.remove(progressKey);
            boolean success = editor.commit(); // 使用 commit() 确保立即写入
            if (success) {
                Log.d(TAG, "✓ 上传进度已清除: " + progressKey);
            } else {
                Log.e(TAG, "✗ 上传进度清除失败: " + progressKey);
            }
        } catch (Exception e) {
            Log.e(TAG, "清除上传进度失败: " + progressKey, e);
        }
    }

    /**
     * 上传回调接口
     */
    public interface LogUploaderCallback<T> {
        /**
         * Called once with true after every chunk has been accepted; this code never calls it with
         * false.
         */
        void onSuccess(T result);
        /**
         * status is -1 for local, network and parsing errors; otherwise it is the msgId or status
         * value from the server response that rejected the chunk.
         */
        void onError(int status, Exception e);
    }

    /**
     * 环境枚举
     */
    public enum Environment {
        ONLINE("https://api.example"),      // 生产环境
        PRE("https://api-pre.example"),  // 预发环境
        LOCAL_TEST("http://203.0.113.10:8080");    // 本地测试环境
        
        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
