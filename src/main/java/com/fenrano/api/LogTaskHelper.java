/*
 * Drives a log-task flow against the capture SDK. createTask only registers a task for a time
 * window. runTestFlow chains task creation, a fetch of the task list delayed by 500 ms, and an
 * upload of the first fetched task through the LogCaptureManager. Each stage reports through the
 * optional LogTaskListener, and when creation or fetching fails, or the fetched list is empty, the
 * flow falls back to uploading the backupTask given at construction. Every stage resolves its
 * environment through getEnvironment, which prefers the uploader's own setting.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.capture.LogTaskCreator;
import com.didi.sdk.logging.capture.LogTaskFetcher;

import java.util.List;

/**
 * 日志任务辅助类
 * 用于创建任务和上传日志的独立流程
 */
public class LogTaskHelper {
    
    private static final String TAG = "LogTaskHelper";

    private Context context;
    private String deviceId;
    private String appId;
    /**
     * Given to the task fetcher in its app-id slot, while appId fills its open-id slot; see
     * fetchTaskList.
     */
    private String bizId;
    private LogCaptureManager logUploader;
    /**
     * Uploaded when creation fails, fetching fails, or the fetch returns no tasks; if null, those
     * paths end in onFailure with code -1.
     */
    private LogTask backupTask;
    /**
     * May be null; every notification is guarded by a null check.
     */
    private LogTaskListener listener;

    /**
     * Stage callbacks. onFailure's phase argument is the stage label passed at each failure site,
     * and code -1 marks failures raised inside this class rather than by the SDK.
     */
    public interface LogTaskListener {
        void onTaskCreated(ApiResponse response);
        void onTaskListFetched(List<LogTask> tasks);
        void onUploadSuccess(String message);
        void onFailure(int code, Exception e, String phase);
    }

    public LogTaskHelper(Context context, String deviceId, String appId, String bizId,
                        LogCaptureManager logUploader, LogTask backupTask, LogTaskListener listener) {
        // Keeps the application context rather than the passed one; a null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        this.deviceId = deviceId;
        this.appId = appId;
        this.bizId = bizId;
        this.logUploader = logUploader;
        this.backupTask = backupTask;
        this.listener = listener;
    }

    /**
     * 创建任务（仅创建，不拉取和上传）
     * 使用默认时间范围：最近6天
     */
    public void createDefaultTask() {
        // 6 * 24 * 3600 = 518400 seconds back for the start, and 10 seconds back for the end.
        final long DAYS_AGO = 6L;
        final long END_OFFSET_SECONDS = 10L;
        createTask(DAYS_AGO * 24 * 3600, END_OFFSET_SECONDS);
    }
    
    /**
     * 创建任务（仅创建，不拉取和上传）
     * @param startOffsetSeconds 从当前时间往前推的秒数
     * @param endOffsetSeconds 从当前时间往前推的秒数
     */
    public void createTask(long startOffsetSeconds, long endOffsetSeconds) {
        Log.d(TAG, "========== 开始创建任务 ==========");
        
        // Whole seconds, truncated. With now = 1000000 and the defaults, the window is 481600 ~
        // 999990.
        long currentSeconds = System.currentTimeMillis() / 1000;
        long taskEndSecond = currentSeconds - endOffsetSeconds;  // endOffsetSeconds 往前推
        long taskStartSecond = currentSeconds - startOffsetSeconds;  // startOffsetSeconds 往前推
        Log.d(TAG, "创建任务时间范围: " + taskStartSecond + " ~ " + taskEndSecond);

        LogTaskCreator taskCreator = LogTaskCreator.getInstance(context);
        LogCaptureManager.Environment2 env = getEnvironment();
        // The creator singleton is re-initialised with the resolved environment before every
        // createTask call.
        taskCreator.init(LogCaptureManager.toTaskCreatorEnv(env), deviceId, appId);

        String taskName = "测试任务-近6天日志";
        String memo = "LogTaskHelper";
        String openOid = getOpenOid();
        // A missing open_oid stops the request before createTask is called, reporting code -1 with
        // an IllegalStateException.
        if (TextUtils.isEmpty(openOid)) {
            String errorMsg = "open_oid 未设置，无法创建任务。请先调用 Logger.setDriverid() 设置 driverid";
            Log.e(TAG, errorMsg);
            if (listener != null) {
                listener.onFailure(-1, new IllegalStateException("open_oid is required but not set. Please call Logger.setDriverid() first."), "创建任务");
            }
            return;
        }
        Log.d(TAG, "使用 open_oid: " + openOid);

        taskCreator.createTask(taskStartSecond, taskEndSecond, taskName, memo, openOid, new LogTaskCreator.LogTaskCreatorCallback() {
            @Override
            public void onSuccess(Object result) {
                // The SDK hands back an Object; anything other than an ApiResponse throws
                // ClassCastException here.
                onCreateResult((ApiResponse) result);
            }

            public void onCreateResult(ApiResponse response) {
                // Only status 10000 counts as created; any other status is forwarded to onFailure
                // as the error code together with the server message.
                if (response.status == 10000) {
                    Log.d(TAG, "创建任务成功, status=" + response.status + ", msg=" + response.msg);
                    if (listener != null) {
                        listener.onTaskCreated(response);
                    }
                } else {
                    Log.e(TAG, "创建任务失败, status=" + response.status + ", msg=" + response.msg);
                    if (listener != null) {
                        listener.onFailure(response.status, new Exception("创建任务失败: " + response.msg), "创建任务");
                    }
                }
            }

            @Override
            public void onError(int status, Exception e) {
                Log.e(TAG, "创建任务失败, code=" + status, e);
                if (listener != null) {
                    listener.onFailure(status, e, "创建任务");
                }
            }
        });
    }

    /**
     * 启动测试流程（创建任务+上传日志）
     * 使用默认时间范围：最近6天
     */
    public void startTestFlow() {
        final long DAYS_AGO = 6L;
        final long END_OFFSET_SECONDS = 10L;
        // Uses the same window as createDefaultTask.
        runTestFlow(DAYS_AGO * 24 * 3600, END_OFFSET_SECONDS);
    }
    
    /**
     * 运行测试流程（创建任务+上传日志）
     * @param startOffsetSeconds 从当前时间往前推的秒数
     * @param endOffsetSeconds 从当前时间往前推的秒数
     */
    public void runTestFlow(long startOffsetSeconds, long endOffsetSeconds) {
        Log.d(TAG, "========== 开始测试创建任务 ==========");

        long currentSeconds = System.currentTimeMillis() / 1000;
        long taskEndSecond = currentSeconds - endOffsetSeconds;  // endOffsetSeconds 往前推
        long taskStartSecond = currentSeconds - startOffsetSeconds;  // startOffsetSeconds 往前推
        Log.d(TAG, "创建任务时间范围: " + taskStartSecond + " ~ " + taskEndSecond);

        // 1. 创建任务
        LogTaskCreator taskCreator = LogTaskCreator.getInstance(context);
        LogCaptureManager.Environment2 env = getEnvironment();
        taskCreator.init(LogCaptureManager.toTaskCreatorEnv(env), deviceId, appId);

        String taskName = "测试任务-近6天日志";
        String memo = "LogTaskHelper";
        String openOid = getOpenOid();
        if (TextUtils.isEmpty(openOid)) {
            String errorMsg = "open_oid 未设置，无法创建任务。请先调用 Logger.setDriverid() 设置 driverid";
            Log.e(TAG, errorMsg);
            if (listener != null) {
                listener.onFailure(-1, new IllegalStateException("open_oid is required but not set. Please call Logger.setDriverid() first."), "创建任务");
            }
            return;
        }
        Log.d(TAG, "使用 open_oid: " + openOid);

        taskCreator.createTask(taskStartSecond, taskEndSecond, taskName, memo, openOid, new LogTaskCreator.LogTaskCreatorCallback() {
            @Override
            public void onSuccess(Object result) {
                onCreateResult((ApiResponse) result);
            }

            public void onCreateResult(ApiResponse response) {
                // On success the listener is told first, and only then does the flow move on to
                // fetching.
                if (response.status == 10000) {
                    Log.d(TAG, "创建任务成功, status=" + response.status + ", msg=" + response.msg);
                    if (listener != null) {
                        listener.onTaskCreated(response);
                    }
                    // 2. 拉取任务（在回调中继续）
                    fetchTaskList();
                } else {
                    Log.e(TAG, "创建任务失败, status=" + response.status + ", msg=" + response.msg);
                    if (listener != null) {
                        listener.onFailure(response.status, new Exception("创建任务失败: " + response.msg), "创建任务");
                    }
                    // 使用备用任务进行上传测试
                    uploadWithBackupTask();
                }
            }

            @Override
            public void onError(int status, Exception e) {
                // After reporting the error, the flow still attempts an upload with the backup
                // task.
                Log.e(TAG, "创建任务失败, code=" + status, e);
                if (listener != null) {
                    listener.onFailure(status, e, "创建任务");
                }
                // 使用备用任务进行上传测试
                uploadWithBackupTask();
            }
        });
    }

    /**
     * 拉取任务列表
     */
    private void fetchTaskList() {
        Log.d(TAG, "========== 开始测试拉取任务 ==========");

        LogTaskFetcher taskFetcher = LogTaskFetcher.getInstance(context);
        LogCaptureManager.Environment2 env = getEnvironment();
        // Locals shadow the fields: the fetcher gets bizId as app id, the device id unchanged, and
        // the helper's appId as open id.
        String appId = bizId;
        String deviceId = this.deviceId;
        String openId = this.appId;

        // The fetcher is initialised immediately; only the list request is deferred.
        taskFetcher.init(LogCaptureManager.toTaskFetcherEnv(env), appId, deviceId, openId);

        // 延迟 500ms 后拉取任务
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 500 ms after fetchTaskList returns, using the fetcher
                // captured from the enclosing method.
                Log.d(TAG, "延迟后开始拉取任务");
                taskFetcher.getTaskList(null, null, 1, new LogTaskFetcher.LogTaskFetcherCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onFetchResult((List<LogTask>) result);
                    }

                    public void onFetchResult(List<LogTask> tasks) {
                        // A null list is logged as zero tasks and is still passed to the listener
                        // as null.
                        Log.d(TAG, "拉取任务成功，获取到 " + (tasks != null ? tasks.size() : 0) + " 个任务");

                        if (listener != null) {
                            listener.onTaskListFetched(tasks);
                        }

                        // 3. 上传日志
                        if (tasks != null && !tasks.isEmpty()) {
                            // Only the first task in the list is uploaded; any others are ignored.
                            LogTask task = tasks.get(0);
                            Log.d(TAG, "使用任务进行上传测试: taskId=" + task.retryCount +
                                ", device_id=" + task.label +
                                ", app_id=" + task.filePath +
                                ", 时间范围: " + task.createdAt + " ~ " + task.updatedAt);
                            uploadLog(task);
                        } else {
                            // A null or empty list falls back to the backup task. No onFailure is
                            // raised here, so the fetch itself still counts as successful.
                            Log.w(TAG, "未获取到任务，使用备用任务进行上传测试");
                            uploadWithBackupTask();
                        }
                    }

                    @Override
                    public void onError(int status, Exception e) {
                        Log.e(TAG, "拉取任务失败, code=" + status, e);
                        if (listener != null) {
                            listener.onFailure(status, e, "拉取任务");
                        }
                        // 使用备用任务进行上传测试
                        uploadWithBackupTask();
                    }
                });
            }
        }, 500);
    }

    /**
     * 上传日志
     */
    private void uploadLog(LogTask task) {
        Log.d(TAG, "========== 开始测试上传任务 ==========");

        LogCaptureManager.Environment2 env = getEnvironment();
        // Each upload resolves the environment again. The Integer result becomes the success
        // message, and a null result yields the string "null".
        logUploader.uploadExistingTask(env, task, new LogCaptureManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onUploadResult((Integer) result);
            }

            public void onUploadResult(Integer taskId) {
                Log.d(TAG, "========== 完整流程测试成功 ==========");
                Log.d(TAG, "上传日志成功, taskId=" + taskId);
                if (listener != null) {
                    listener.onUploadSuccess(String.valueOf(taskId));
                }
            }

            @Override
            public void onError(int status, Exception e) {
                Log.e(TAG, "上传日志失败, code=" + status, e);
                if (listener != null) {
                    listener.onFailure(status, e, "上传日志");
                }
            }
        });
    }

    /**
     * 获取环境
     */
    private LogCaptureManager.Environment2 getEnvironment() {
        // Resolution order: the uploader's environment if the uploader exists, is initialised and
        // returns non-null; otherwise a reflective default; otherwise ONLINE.
        if (logUploader != null && logUploader.isInitialized()) {
            LogCaptureManager.Environment2 env = logUploader.getEnvironment();
            if (env != null) {
                return env;
            }
        }
        
        // 从 EmptyLogger 获取默认环境
        try {
            // Looks up a public static no-argument getDefaultEnvironment on com.fenrano.api.acl
            // and invokes it with a null receiver.
            Class<?> emptyLoggerClass = Class.forName("com.fenrano.api.acl");
            java.lang.reflect.Method getEnvMethod = emptyLoggerClass.getMethod("getDefaultEnvironment");
            Object envObj = getEnvMethod.invoke(null);
            // A null result or a result of another type falls through to ONLINE without logging.
            if (envObj instanceof LogCaptureManager.Environment2) {
                return (LogCaptureManager.Environment2) envObj;
            }
        } catch (Exception e) {
            // A missing class or method, or a failed invocation, is logged only at debug level.
            Log.d(TAG, "从 EmptyLogger 获取默认环境失败，使用 ONLINE", e);
        }
        
        return LogCaptureManager.Environment2.ONLINE;
    }
    
    /**
     * 使用备用任务进行上传测试
     */
    private void uploadWithBackupTask() {
        // Shared fallback for all three failure branches.
        if (backupTask != null) {
            Log.d(TAG, "使用备用任务进行上传测试");
            uploadLog(backupTask);
        } else {
            Log.e(TAG, "没有备用任务，无法进行上传测试");
            if (listener != null) {
                listener.onFailure(-1, new Exception("没有备用任务"), "上传日志");
            }
        }
    }

    /**
     * 返回固定的 open_oid
     */
    private String getOpenOid() {
        // Every call returns this same constant, so the open_oid check in the creation methods
        // always sees a non-empty value.
        String myOpenOid = "d2_Ngtmzvyi7S1X/ypTn0cpQH39cZ/RW/fO";
        return myOpenOid;

    }

}
