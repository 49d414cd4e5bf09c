/*
 * Drives log capture end to end: a single shared instance holds the environment and credentials
 * set by init. createLogTask registers a time range with LogTaskCreator, fetches tasks with
 * LogTaskFetcher, zips the matching logs with LogFileProcessor and sends the archive through
 * LogUploader. uploadExistingTask skips creating and fetching for a task the caller already has.
 * uploadPendingTasks fetches the list, keeps unfinished tasks and uploads them one after another,
 * starting each step from the previous step's callback. The stored accessKey, deviceId and appId
 * are reused by every stage, and results reach callers only through ResultCallback or
 * UploadListener.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.capture.LogTaskCreator;
import com.didi.sdk.logging.capture.LogTaskFetcher;
import com.didi.sdk.logging.capture.LogUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志采集管理器
 * 提供创建任务、上传任务和一键执行的能力
 */
public class LogCaptureManager {

    private static final String TAG = "LogCaptureManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile LogCaptureManager instance;
    /**
     * Application context taken from the first caller of getInstance; it is never replaced
     * afterwards.
     */
    private Context context;
    /**
     * Set only by init and null until then, which makes isInitialized false and createLogTask fail
     * fast.
     */
    private Environment2 environment;
    private String accessKey;
    private String deviceId;
    private String appId;

    /**
     * Keeps the application context rather than the given one, so the long-lived singleton does
     * not hold on to an Activity or other shorter-lived context.
     */
    private LogCaptureManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily builds the single instance; only the first caller's context is used and later context
     * arguments are ignored. That first context must be non-null, because the constructor calls
     * getApplicationContext on it.
     */
    public static LogCaptureManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogCaptureManager.class) {
                if (instance == null) {
                    instance = new LogCaptureManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化日志采集管理器
     * @param environment 环境模式
     * @param accessKey AccessKey
     * @param deviceId 设备ID
     * @param appId 应用ID
     */
    public void init(Environment2 environment, String accessKey, String deviceId, String appId) {
        // No validation happens here: values may be null or empty and are checked later by
        // isInitialized or uploadPendingTasks. Calling init again overwrites all four values for
        // every later call.
        this.environment = environment;
        this.accessKey = accessKey;
        this.deviceId = deviceId;
        this.appId = appId;
    }

    /**
     * 检查是否已初始化
     * @return 是否已初始化
     */
    public boolean isInitialized() {
        // All four values must be present, and an empty string counts as missing just like null.
        return environment != null
            && !TextUtils.isEmpty(accessKey)
            && !TextUtils.isEmpty(deviceId)
            && !TextUtils.isEmpty(appId);
    }

    /**
     * 获取当前环境
     * @return 当前环境
     */
    public Environment2 getEnvironment() {
        return environment;
    }

    /**
     * 创建日志任务并自动执行完整流程
     * @param startTime 开始时间戳（秒）
     * @param endTime 结束时间戳（秒）
     * @param description 任务描述
     * @param callback 结果回调
     */
    public void createLogTask(long startTime, long endTime, String description,
                              final ResultCallback<Integer> callback) {
    // Fails with code -1 before any network work when init has not supplied every value.
    if (!isInitialized()) {
        if (callback != null) {
            callback.onError(-1, new IllegalStateException("LogCaptureManager未初始化或参数不完整"));
        }
        return;
    }

    // Each SDK component has its own Environment enum, so the shared Environment2 is mapped once
    // per component. The fetcher and uploader values are final because the anonymous callbacks
    // below capture them.
    LogTaskCreator.Environment creatorEnv = toTaskCreatorEnv(environment);
    final LogTaskFetcher.Environment fetcherEnv = toTaskFetcherEnv(environment);
    final LogUploader.Environment uploaderEnv = toUploaderEnv(environment);

    LogTaskCreator creator = LogTaskCreator.getInstance(context);
    // The creator is re-initialized on every call with the current deviceId and appId; accessKey
    // is not passed to it.
    creator.init(creatorEnv, deviceId, appId);

    // 获取 open_oid，使用反射避免编译期依赖
    String openOid = null;
    // open_oid is read by reflection, by calling the static no-argument getDriverid on class acl.
    // Any failure (class or method absent, invocation throwing) is only logged and leaves openOid
    // null, and the task is still created without it.
    try {
        Class<?> aclClass = Class.forName("com.fenrano.api.acl");
        java.lang.reflect.Method getDriverIdMethod = aclClass.getMethod("getDriverid");
        Object driverId = getDriverIdMethod.invoke(null);
        if (driverId != null) {
            openOid = driverId.toString();
            Log.d(TAG, "获取到 open_oid: " + openOid);
        }
    } catch (Exception e) {
        Log.d(TAG, "获取 open_oid 失败，将不传递该参数", e);
    }

    Log.d(TAG, "createTask params: env=" + creatorEnv + ", deviceId=" + deviceId + ", appId=" + appId
            + ", startTime=" + startTime + ", endTime=" + endTime + ", description=" + description
            + ", openOid=" + openOid);
    // The fourth argument is null. On success the result is cast to ApiResponse, so the creator
    // must deliver that type or a ClassCastException is thrown inside the callback.
    creator.createTask(startTime, endTime, description, null, openOid, new LogTaskCreator.LogTaskCreatorCallback() {
        @Override
        public void onSuccess(Object result) {
            handleCreateResponse((ApiResponse) result);
        }

        @Override
        public void onError(int code, Exception e) {
            Log.e(TAG, "创建任务失败", e);
            if (callback != null) {
                callback.onError(code, e);
            }
        }

        private void handleCreateResponse(ApiResponse response) {
            // Only status 10000 counts as created. Any other status goes to the caller as the
            // error code, with the server msg in the exception.
            if (response.status == 10000) {
                Log.d(TAG, "任务创建成功，开始拉取任务");
                // The creation response is not used to pick the task; the flow fetches the task
                // list afterwards and works on its first entry.
                fetchAndUpload(fetcherEnv, uploaderEnv, callback);
                } else {
                    if (callback != null) {
                        callback.onError(response.status,
                        new Exception("创建任务失败: " + response.msg));
                    }
                }
            }
        });
    }

    /**
     * 拉取并上传日志任务
     */
    private void fetchAndUpload(LogTaskFetcher.Environment fetcherEnv,
                                LogUploader.Environment uploaderEnv,
                                final ResultCallback<Integer> callback) {
        // The shared fetcher is reconfigured with the stored credentials before every fetch.
        LogTaskFetcher fetcher = LogTaskFetcher.getInstance(context);
        fetcher.init(fetcherEnv, accessKey, deviceId, appId);

        fetcher.getTaskList(null, null, 1, new LogTaskFetcher.LogTaskFetcherCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTaskList((List<LogTask>) result);
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "拉取任务失败", e);
                if (callback != null) {
                    callback.onError(code, e);
                }
            }

            private void handleTaskList(List<LogTask> tasks) {
                // A null or empty list is reported as error -1, and nothing is packed.
                if (tasks == null || tasks.isEmpty()) {
                    if (callback != null) {
                        callback.onError(-1, new Exception("未找到待处理的任务"));
                    }
                    return;
                }

                // Only the first task is used. Its createdAt and updatedAt, in seconds, bound the
                // packed logs, and its retryCount value is what is passed on as the task id.
                LogTask task = tasks.get(0);
                Log.d(TAG, "找到任务: " + task.retryCount);
                // packLogFile reports failures through onError and returns null; it never calls
                // onSuccess, so the empty onSuccess body is not reached.
                File packedFile = packLogFile(task.createdAt, task.updatedAt, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String filePath) {
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        if (callback != null) {
                            callback.onError(code, e);
                        }
                    }
                });
                // The error was already delivered inside packLogFile, so this path just stops.
                if (packedFile == null) {
                    return;
                }

                // The outer callback goes straight to uploadFile, so its onSuccess receives the
                // task id.
                uploadFile(uploaderEnv, task.retryCount, packedFile, callback);
            }
        });
    }

    /**
     * 为已存在的任务上传日志文件
     * @param appEnv 业务环境标识
     * @param task 日志任务对象
     * @param callback 结果回调
     */
    public void uploadExistingTask(Environment2 appEnv, LogTask task,
                                   final ResultCallback<Integer> callback) {
        // Uses the given appEnv rather than the stored environment and does not check
        // isInitialized, though uploadFile still needs accessKey from init. task must be non-null,
        // because it is dereferenced at once.
        LogUploader.Environment uploaderEnv = toUploaderEnv(appEnv);
        Log.d(TAG, "uploadLogsForExistingTask, taskId=" + task.retryCount
                + ", start=" + task.createdAt + ", end=" + task.updatedAt);

        File packedFile = packLogFile(task.createdAt, task.updatedAt, new ResultCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
            }

            @Override
            public void onError(int code, Exception e) {
                if (callback != null) {
                    callback.onError(code, e);
                }
            }
        });
        if (packedFile == null) {
            return;
        }

        uploadFile(uploaderEnv, task.retryCount, packedFile, callback);
    }

    /**
     * 自动批量获取并上传待处理的日志任务
     * @param appEnv 业务环境标识
     * @param listener 上传监听器
     */
    public void uploadPendingTasks(Environment2 appEnv, final UploadListener listener) {
        // Checks the passed appEnv instead of the stored environment. Each early exit in this
        // method reports onAllDone(0, 0) rather than an error.
        if (appEnv == null
                || TextUtils.isEmpty(accessKey)
                || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onAllDone(0, 0);
            }
            Log.e(TAG, "LogCaptureManager未初始化或参数不完整");
            return;
        }

        final LogTaskFetcher.Environment fetcherEnv = toTaskFetcherEnv(appEnv);
        final LogUploader.Environment uploaderEnv = toUploaderEnv(appEnv);

        LogTaskFetcher fetcher = LogTaskFetcher.getInstance(context);
        fetcher.init(fetcherEnv, accessKey, deviceId, appId);

        fetcher.getTaskList(null, null, 1, new LogTaskFetcher.LogTaskFetcherCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTaskList((List<LogTask>) result);
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "拉取任务失败", e);
                if (listener != null) {
                    listener.onAllDone(0, 0);
                }
            }

            private void handleTaskList(List<LogTask> allTasks) {
                if (allTasks == null || allTasks.isEmpty()) {
                    Log.d(TAG, "未找到待处理的任务");
                    if (listener != null) {
                        listener.onAllDone(0, 0);
                    }
                    return;
                }

                Log.d(TAG, "找到 " + allTasks.size() + " 个未完成的任务，开始批量上传");

                // 过滤出未完成的任务
                List<LogTask> pendingTasks = new ArrayList<>();
                for (LogTask task : allTasks) {
                    // Tasks already marked succeeded are dropped; if none remain, onAllDone(0, 0)
                    // is reported.
                    if (!task.succeeded) {
                        pendingTasks.add(task);
                    }
                }

                if (pendingTasks.isEmpty()) {
                    Log.d(TAG, "所有任务都已完成");
                    if (listener != null) {
                        listener.onAllDone(0, 0);
                    }
                    return;
                }

                Log.d(TAG, "实际需要上传 " + pendingTasks.size() + " 个任务");
                // 开始逐个上传
                uploadTasksFrom(uploaderEnv, pendingTasks, 0, 0, 0, listener);
            }
        });
    }

    /**
     * 从指定索引开始逐个上传任务（递归调用确保按顺序执行）
     * @param uploaderEnv uploader环境
     * @param tasks 任务列表
     * @param index 当前索引
     * @param successCount 成功计数
     * @param failCount 失败计数
     * @param listener 上传监听器
     */
    private void uploadTasksFrom(final LogUploader.Environment uploaderEnv,
                                 final List<LogTask> tasks,
                                 final int index,
                                 final int successCount,
                                 final int failCount,
                                 final UploadListener listener) {
        // 检查是否已处理完所有任务
        if (index >= tasks.size()) {
            // Base case: index has passed the last task, so the counts carried through the
            // recursion are final. Example: with three tasks where only the second upload fails,
            // the result is onAllDone(2, 1).
            Log.d(TAG, "所有任务上传完成，成功: " + successCount + ", 失败: " + failCount);
            if (listener != null) {
                listener.onAllDone(successCount, failCount);
            }
            return;
        }

        // Each step handles one task and starts the next one only from its own callback, so
        // uploads in a batch never overlap. The counts travel as arguments rather than fields,
        // which keeps each batch independent.
        final LogTask task = tasks.get(index);
        Log.d(TAG, "开始处理任务 [" + (index + 1) + "/" + tasks.size() + "]: " + task.retryCount);

        // 先打包日志
        File packedFile = packLogFile(task.createdAt, task.updatedAt, new ResultCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
                // 不会走到这里
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "任务 " + task.retryCount + " 打包失败", e);
                if (listener != null) {
                    listener.onTaskFailed(String.valueOf(task.retryCount), code, e, index, tasks.size());
                }
                // 继续处理下一个任务
                uploadTasksFrom(uploaderEnv, tasks, index + 1, successCount, failCount + 1, listener);
            }
        });
        // Null means onError above has already moved on to the next task synchronously, so this
        // frame must not upload.
        if (packedFile == null) {
            return;
        }

        // 上传日志文件
        uploadFile(uploaderEnv, task.retryCount, packedFile, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // This is a raw ResultCallback; uploadFile passes the task id as an Integer, so
                // the cast holds.
                handleUploaded((Integer) result);
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "任务 " + task.retryCount + " 上传失败 [" + (index + 1) + "/" + tasks.size() + "]", e);
                if (listener != null) {
                    listener.onTaskFailed(String.valueOf(task.retryCount), code, e, index, tasks.size());
                }
                // 继续处理下一个任务
                uploadTasksFrom(uploaderEnv, tasks, index + 1, successCount, failCount + 1, listener);
            }

            // The success count grows only here. The listener gets the id as an int here, while
            // onTaskFailed receives it as a String.
            private void handleUploaded(Integer taskId) {
                Log.d(TAG, "任务 " + taskId + " 上传成功 [" + (index + 1) + "/" + tasks.size() + "]");
                if (listener != null) {
                    listener.onTaskUploaded(taskId, index, tasks.size());
                }
                // 继续处理下一个任务
                uploadTasksFrom(uploaderEnv, tasks, index + 1, successCount + 1, failCount, listener);
            }
        });
    }

    /**
     * 打包日志文件
     */
    private File packLogFile(long startTime, long endTime, final ResultCallback<String> callback) {
        try {
            // A new processor is made per call, and the zip goes into the cache dir under a name
            // stamped with the current milliseconds.
            LogFileProcessor processor = new LogFileProcessor(context);
            final File packedFile = new File(context.getCacheDir(),
                    "log_" + System.currentTimeMillis() + ".zip");

            // Task times are in seconds and packLogs takes milliseconds, so a start of 1000
            // becomes 1000000. A start of 0 or below means 0, and an end of 0 or below means now.
            boolean packSuccess = processor.packLogs(
                    startTime > 0 ? startTime * 1000 : 0,
                    endTime > 0 ? endTime * 1000 : System.currentTimeMillis(),
                    packedFile.getAbsolutePath()
            );

            // Failures return null after reporting -1 to the callback, and callers treat null as
            // already handled.
            if (!packSuccess) {
                if (callback != null) {
                    callback.onError(-1, new Exception("日志打包失败"));
                }
                return null;
            }

            Log.d(TAG, "日志打包成功: " + packedFile.getAbsolutePath());
            return packedFile;
        } catch (Exception e) {
            Log.e(TAG, "打包日志文件异常", e);
            if (callback != null) {
                callback.onError(-1, e);
            }
            return null;
        }
    }

    /**
     * 上传日志文件
     */
    private void uploadFile(LogUploader.Environment uploaderEnv, 
                            final int taskId, 
                            final File file,
                            final ResultCallback<Integer> callback) {
        // The shared uploader is reconfigured with the stored accessKey on every upload, so init
        // must have run first.
        LogUploader uploader = LogUploader.getInstance(context);
        uploader.init(uploaderEnv, accessKey);
        
        uploader.uploadLogFile(taskId, file, new LogUploader.LogUploaderCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUploadResult((Boolean) result);
            }

            @Override
            public void onError(int code, Exception e) {
                // The temporary zip is removed on failure as well, so neither outcome leaves the
                // archive in the cache dir.
                if (file != null && file.exists()) {
                    file.delete();
                }
                
                Log.e(TAG, "上传日志失败", e);
                if (callback != null) {
                    callback.onError(code, e);
                }
            }
            
            // Deletes the temporary zip, then reports the task id that was given to uploadFile.
            private void handleUploadResult(Boolean success) {
                if (file != null && file.exists()) {
                    boolean deleted = file.delete();
                    Log.d(TAG, "临时文件已删除: " + deleted);
                }

                if (callback != null) {
                    callback.onSuccess(taskId);
                }
            }
        });
    }

    /**
     * 转换环境类型
     */
    public static LogTaskCreator.Environment toTaskCreatorEnv(Environment2 env) {
        // A null env throws NullPointerException at the switch, and the default branch maps any
        // other value to ONLINE. The other two converters follow the same mapping.
        switch (env) {
            case ONLINE:
                return LogTaskCreator.Environment.ONLINE;
            case PRE:
                return LogTaskCreator.Environment.PRE;
            case LOCAL_TEST:
                return LogTaskCreator.Environment.LOCAL_TEST;
            default:
                return LogTaskCreator.Environment.ONLINE;
        }
    }

    public static LogTaskFetcher.Environment toTaskFetcherEnv(Environment2 env) {
        switch (env) {
            case ONLINE:
                return LogTaskFetcher.Environment.ONLINE;
            case PRE:
                return LogTaskFetcher.Environment.PRE;
            case LOCAL_TEST:
                return LogTaskFetcher.Environment.LOCAL_TEST;
            default:
                return LogTaskFetcher.Environment.ONLINE;
        }
    }

    public static LogUploader.Environment toUploaderEnv(Environment2 env) {
        switch (env) {
            case ONLINE:
                return LogUploader.Environment.ONLINE;
            case PRE:
                return LogUploader.Environment.PRE;
            case LOCAL_TEST:
                return LogUploader.Environment.LOCAL_TEST;
            default:
                return LogUploader.Environment.ONLINE;
        }
    }

    /**
     * 环境类型枚举
     */
    public enum Environment2 {
        /**
         * Component-neutral environment chosen by callers and converted for each SDK component by
         * the to*Env methods.
         */
        ONLINE, PRE, LOCAL_TEST
    }

    /**
     * 通用回调接口
     */
    public interface ResultCallback<T> {
        /**
         * Local failures in this class use error code -1; codes from the creator, fetcher and
         * uploader are passed through as given.
         */
        void onSuccess(T result);
        void onError(int errorCode, Exception e);
    }

    /**
     * 上传监听器接口
     * 用于监听批量上传的各个阶段
     */
    public interface UploadListener {
        /**
         * 单个任务上传成功时回调
         * @param taskId 任务ID
         * @param index 当前索引（从0开始）
         * @param total 任务总数
         */
        void onTaskUploaded(int taskId, int index, int total);

        /**
         * 单个任务上传失败时回调
         * @param taskId 任务ID（String格式）
         * @param code 错误码
         * @param e 异常信息
         * @param index 当前索引（从0开始）
         * @param total 任务总数
         */
        void onTaskFailed(String taskId, int code, Exception e, int index, int total);

        /**
         * 所有任务处理完成时回调
         * @param successCount 成功数量
         * @param failCount 失败数量
         */
        void onAllDone(int successCount, int failCount);
    }
}
