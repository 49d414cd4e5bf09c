/*
 * Routes app log calls into a file log kept under the app's external files directory, and keeps a
 * driver id in memory and in SharedPreferences. The static fields are shared by the static setup
 * methods and every LogSink instance. The static init loads the saved driver id, starts the file
 * log and schedules a delayed upload of pending tasks on the main thread. The delayed jobs read
 * driverId, the auth info and the package name only when they fire. Instance methods write
 * messages to the backend with level 1 for debug, 2 for info, 3 for warn and 4 for error, and drop
 * every other kind of message.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrano.api.auth.DiDiAuth;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DriverLogger implements LogSink {

    /**
     * Set once the file log backend has been started (or by init); initFileLogger returns at once
     * when it is true, and isInitialized reports it.
     */
    private static volatile boolean initialized;
    /**
     * Guards init: once init has got past the directory check, later init calls return without
     * doing anything, so the pending-task upload is scheduled at most once per process.
     */
    private static volatile boolean autoUploadScheduled;
    /**
     * Shared by setDriverid, loadDriverIdFromDisk and the delayed runnables, which read it only
     * when they fire, so an id set during the delay is still used.
     */
    private static String driverId;
    /**
     * Environment passed to LogCaptureManager.init and uploadPendingTasks; read when each delayed
     * job runs, so setEnvironment only affects jobs that have not yet fired.
     */
    private static LogCaptureManager.Environment2 environment = LogCaptureManager.Environment2.ONLINE;
    /**
     * Application context, so no Activity is retained; it must be set before the driver id can be
     * loaded or saved.
     */
    private static Context sContext;
    private static final String PREF_NAME = "empty_logger_prefs";
    private static final String DRIVER_ID_KEY = "driverid";


    /**
     * Entry point: a null context returns at once, and so does any call after a successful one. If
     * initFileLogger already ran, the file log call inside returns immediately, but the upload is
     * still scheduled here.
     */
    public static void init(final Context context) {
        if (context == null || autoUploadScheduled) {
            return;
        }
        if (autoUploadScheduled) return;
        // Set before loadDriverIdFromDisk, which returns without reading anything while sContext
        // is null.
        sContext = context.getApplicationContext();
        loadDriverIdFromDisk();
        // getExternalFilesDir returns null when shared storage is not available; init then stops
        // before setting either flag, so a later call can try again.
        final File dictFile = context.getExternalFilesDir(".dimaplg");
        if (dictFile == null) {
            Log.e("EmptyLogger", "can't access the contoso log dir");
            return;
        }
        Log.e("EmptyLogger", "path:" + dictFile.toString());
        // If the flag is already set, initFileLogger returns at once because the file log is
        // already set up.
        initFileLogger(context, 5242880, 7, 2, true);
        initialized = true;
        
        // Set before scheduling, so a second init call made before the 3000 ms delay ends cannot
        // post a second upload.
        autoUploadScheduled = true;
        autoUploadPendingTasks(context);
        Log.e("EmptyLogger", "autoUploadPendingTasks");
    }

    /**
     * Posts a job that runs on the main thread 3000 ms later. It skips the upload unless the
     * driver id, the auth info and the package name are all non-empty, and any exception thrown
     * inside is caught and logged.
     */
    private static void autoUploadPendingTasks(final Context context) {
        if (context == null) {
            return;
        }

        Log.d("EmptyLogger", "计划在 3 秒后自动上传未完成任务");

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("EmptyLogger", "延迟任务开始执行，检查 DiDiAuth 状态");
                try {
                    final String deviceId = driverId;
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过拉取任务。请先调用 Logger.setDriverid() 设置 driverid");
                        return;
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过拉取任务。请先调用 Logger.setDriverid() 设置 driverid，或确保 DiDiAuth 已初始化");
                        return;
                    }
                    final String authInfo = DiDiAuth.getAuthInfo();
                    final String appId = context.getPackageName();
                    
                    Log.d("EmptyLogger", "获取到的参数: authInfo=" + (TextUtils.isEmpty(authInfo) ? "null" : "已设置") + 
                            ", deviceId=" + (TextUtils.isEmpty(deviceId) ? "null" : deviceId) + 
                            ", appId=" + (TextUtils.isEmpty(appId) ? "null" : appId));
                    
                    // All three values are required; if authInfo is still empty when the delay
                    // ends, nothing is retried and the pending tasks wait for the next scheduled
                    // job.
                    if (TextUtils.isEmpty(authInfo) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appId)) {
                        Log.w("EmptyLogger", "DiDiAuth 未初始化或参数不完整，跳过自动上传未完成任务");
                        Log.w("EmptyLogger", "authInfo=" + (TextUtils.isEmpty(authInfo) ? "null" : "已设置") + 
                                ", deviceId=" + (TextUtils.isEmpty(deviceId) ? "null" : deviceId) + 
                                ", appId=" + (TextUtils.isEmpty(appId) ? "null" : appId));
                        return;
                    }
                    
                    Log.d("EmptyLogger", "DiDiAuth 参数检查通过，开始初始化 LogCaptureManager");

                    final LogCaptureManager logCaptureManager = LogCaptureManager.getInstance(context);
                    // 确保 logCaptureManager 已初始化并设置参数
                    logCaptureManager.init(environment, authInfo, deviceId, appId);

                    Log.d("EmptyLogger", "开始自动拉取并上传未完成的任务");
                    logCaptureManager.uploadPendingTasks(environment, new LogCaptureManager.UploadListener() {
                        @Override
                        public void onTaskUploaded(int taskID, int index, int total) {
                            // index is zero-based, so the first of three tasks logs "[1/3]".
                            Log.d("EmptyLogger", "自动上传任务成功: " + taskID + " [" + (index + 1) + "/" + total + "]");
                        }

                        @Override
                        public void onTaskFailed(String taskID, int index, Exception e, int fileIndex, int totalFiles) {
                            // The position printed here comes from fileIndex and totalFiles, not
                            // from the task index.
                            Log.e("EmptyLogger", "自动上传任务失败: " + taskID + " [" + (fileIndex + 1) + "/" + totalFiles + "]", e);
                        }

                        @Override
                        public void onAllDone(int totalUploaded, int totalFailed) {
                            Log.d("EmptyLogger", "自动上传完成: 成功 " + totalUploaded + " 个, 失败 " + totalFailed + " 个");
                        }
                    });
                } catch (Exception e) {
                    Log.e("EmptyLogger", "自动上传未完成任务失败", e);
                }
            }
        }, 3000);
    }

    /**
     * Not called by init; the caller runs it. It needs the same three non-empty values as the
     * pending upload, fires after 2000 ms on the main thread, and then hands the whole flow to
     * LogTaskHelper.
     */
    public static void autoCreateTaskAndUpload(final Context context) {
        if (context == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final String deviceId = driverId;
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过拉取任务。请先调用 Logger.setDriverid() 设置 driverid");
                        return;
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过拉取任务。请先调用 Logger.setDriverid() 设置 driverid，或确保 DiDiAuth 已初始化");
                        return;
                    }
                    final String authInfo = DiDiAuth.getAuthInfo();
                    final String appId = context.getPackageName();
                    
                    if (TextUtils.isEmpty(authInfo) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appId)) {
                        Log.w("EmptyLogger", "DiDiAuth 未初始化或参数不完整，跳过自动创建任务并上传");
                        Log.w("EmptyLogger", "authInfo=" + (TextUtils.isEmpty(authInfo) ? "null" : "已设置") + 
                                ", deviceId=" + (TextUtils.isEmpty(deviceId) ? "null" : deviceId) + 
                                ", appId=" + (TextUtils.isEmpty(appId) ? "null" : appId));
                        return;
                    }
                    final LogCaptureManager logCaptureManager = LogCaptureManager.getInstance(context);
                    logCaptureManager.init(environment, authInfo, deviceId, appId);
                    
                    Log.d("EmptyLogger", "开始自动创建任务并上传日志");
                    // The sixth argument is passed as null; the listener only logs each stage.
                    LogTaskHelper helper = new LogTaskHelper(context, deviceId, appId, authInfo, logCaptureManager, null, new LogTaskHelper.LogTaskListener() {
                        @Override
                        public void onTaskCreated(ApiResponse response) {
                            Log.d("EmptyLogger", "自动创建任务成功: status=" + response.status + ", msg=" + response.msg);
                        }

                        @Override
                        public void onTaskListFetched(List<LogTask> tasks) {
                            Log.d("EmptyLogger", "自动拉取任务成功，获取到 " + (tasks != null ? tasks.size() : 0) + " 个任务");
                        }

                        @Override
                        public void onUploadSuccess(String taskId) {
                            Log.d("EmptyLogger", "自动上传日志成功: taskId=" + taskId);
                        }

                        @Override
                        public void onFailure(int code, Exception e, String stage) {
                            Log.e("EmptyLogger", "自动创建/上传任务失败, stage=" + stage + ", code=" + code, e);
                        }
                    });
                    helper.startTestFlow();
                } catch (Exception e) {
                    Log.d("EmptyLogger", "自动创建任务并上传失败: " + e.getMessage());
                }
            }
        }, 2000);
    }

    /**
     * Same checks and 2000 ms delay as autoCreateTaskAndUpload, but it only calls
     * createDefaultTask, so the list and upload callbacks are left empty.
     */
    public static void autoCreateTask(final Context context) {
        if (context == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final String deviceId = driverId;
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过创建任务。请先调用 Logger.setDriverid() 设置 driverid");
                        return;
                    }

                    if (TextUtils.isEmpty(deviceId)) {
                        Log.w("EmptyLogger", "deviceId 不可用，跳过创建任务。请先调用 Logger.setDriverid() 设置 driverid，或确保 DiDiAuth 已初始化");
                        return;
                    }
                    final String authInfo = DiDiAuth.getAuthInfo();
                    final String appId = context.getPackageName();
                    
                    if (TextUtils.isEmpty(authInfo) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appId)) {
                        Log.d("EmptyLogger", "DiDiAuth 未初始化或参数不完整，跳过自动创建任务");
                        return;
                    }
                    
                    final LogCaptureManager logCaptureManager = LogCaptureManager.getInstance(context);
                    logCaptureManager.init(environment, authInfo, deviceId, appId);
                    
                    Log.d("EmptyLogger", "开始自动创建任务");
                    LogTaskHelper helper = new LogTaskHelper(context, deviceId, appId, authInfo, logCaptureManager, null, new LogTaskHelper.LogTaskListener() {
                        @Override
                        public void onTaskCreated(ApiResponse response) {
                            Log.d("EmptyLogger", "自动创建任务成功: status=" + response.status + ", msg=" + response.msg);
                        }

                        @Override
                        public void onTaskListFetched(List<LogTask> tasks) {
                        }

                        @Override
                        public void onUploadSuccess(String taskId) {
                        }

                        @Override
                        public void onFailure(int code, Exception e, String stage) {
                            Log.e("EmptyLogger", "自动创建任务失败, stage=" + stage + ", code=" + code, e);
                        }
                    });
                    helper.createDefaultTask();
                } catch (Exception e) {
                    Log.d("EmptyLogger", "自动创建任务失败: " + e.getMessage());
                }
            }
        }, 2000);
    }

    /**
     * The backend is started with the directory path, the "dimaplg-" file prefix and
     * consoleForbiddenLevel, and then the initialized flag is set. If the context is null, the
     * flag is already set, or the directory is missing, the method returns without changes.
     */
    public static void initFileLogger(final Context context, long maxFileSize, int saveFileCount, int consoleForbiddenLevel, boolean isShowDebugColorVisible) {
        if (context == null || initialized) {
            return;
        }
        if (initialized) return;
        // sContext is still null only when this runs before init; the driver id is then loaded
        // here so the delayed jobs can find it.
        if (sContext == null) {
            sContext = context.getApplicationContext();
            loadDriverIdFromDisk();
        }
        final File dictFile = context.getExternalFilesDir(".dimaplg");
        if (dictFile == null) {
            Log.e("EmptyLogger", "can't access the contoso log dir");
            return;
        }
        final String logPath = dictFile.toString();
        Log.e("EmptyLogger", "path:" + logPath);
        com.dimap.api.log.Log.init(logPath, "dimaplg-", consoleForbiddenLevel);
        initialized = true;
    }

    /**
     * Replaces the in-memory id only when a non-empty value is stored; otherwise it keeps whatever
     * setDriverid has already put there.
     */
    private static void loadDriverIdFromDisk() {
        if (sContext == null) return;
        try {
            SharedPreferences prefs = sContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String savedDriverId = prefs.getString(DRIVER_ID_KEY, null);
            if (!TextUtils.isEmpty(savedDriverId)) {
                driverId = savedDriverId;
                Log.d("EmptyLogger", "从磁盘读取 driverid: " + savedDriverId);
            } else {
                Log.d("EmptyLogger", "磁盘中未找到 driverid");
            }
        } catch (Exception e) {
            Log.e("EmptyLogger", "从磁盘读取 driverid 失败", e);
        }
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; before any init call
     * sContext is null, and the id then stays in memory only.
     */
    private static void saveDriverIdToDisk(final String driverId) {
        if (sContext == null) {
            Log.w("EmptyLogger", "Context 未初始化，无法保存 driverid 到磁盘");
            return;
        }
        try {
            SharedPreferences prefs = sContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(DRIVER_ID_KEY, driverId);
            boolean success = editor.commit();
            if (success) {
                Log.d("EmptyLogger", "driverid 已保存到磁盘: " + driverId);
            } else {
                Log.e("EmptyLogger", "driverid 保存到磁盘失败: " + driverId);
            }
        } catch (Exception e) {
            Log.e("EmptyLogger", "保存 driverid 到磁盘失败: " + driverId, e);
        }
    }

    /**
     * Reports the static flag, so every instance gives the same answer; it also logs an error each
     * time it returns false.
     */
    @Override
    public boolean isInitialized() {
        if (!initialized) {
            Log.e("EmptyLogger", "Logger not initialized");
            return false;
        }
        return true;
    }

    @Override
    public void setLevel(LogLength logLength) {
    }

    /**
     * Always SHORT; setLevel ignores its argument, so the level never changes.
     */
    @Override
    public LogLength getLevel() {
        return LogLength.SHORT;
    }

    @Override
    public void traceWithThrowable(String s, Throwable throwable) {
    }

    /**
     * When a throwable is given, a newline and its stack trace are appended to the message; a null
     * message is dropped even if a throwable is given.
     */
    @Override
    public void debugWithThrowable(String s, Throwable throwable) {
        if (s == null) {
            return;
        }
        StringBuilder logMessage = new StringBuilder(s);
        if (throwable != null) {
            logMessage.append('\n').append(Log.getStackTraceString(throwable));
        }
        com.dimap.api.log.Log.write(1, logMessage.toString());
    }

    @Override
    public void debugWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void infoWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void warnWithFields(String s, Map<?, ?> map) {
    }

    /**
     * Formats only when arguments are given, so error("100%") is written unchanged. If formatting
     * throws, for example "%d" with a string argument, the raw pattern is written instead.
     */
    @Override
    public void error(String s, Object... args) {
        if (s == null) {
            return;
        }
        String formattedMessage = s;
        try {
            if (args != null && args.length > 0) {
                formattedMessage = String.format(s, args);
            }
        } catch (Exception e) {
        }
        com.dimap.api.log.Log.write(4, formattedMessage);
    }

    @Override
    public void infoWithThrowable(String s, Throwable throwable) {
        if (s == null) {
            return;
        }
        StringBuilder logMessage = new StringBuilder(s);
        if (throwable != null) {
            logMessage.append('\n').append(Log.getStackTraceString(throwable));
        }
        com.dimap.api.log.Log.write(2, logMessage.toString());
    }

    @Override
    public void errorWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void warnWithThrowable(String s, Throwable throwable) {
        if (s == null) {
            return;
        }
        StringBuilder logMessage = new StringBuilder(s);
        if (throwable != null) {
            logMessage.append('\n').append(Log.getStackTraceString(throwable));
        }
        com.dimap.api.log.Log.write(3, logMessage.toString());
    }

    /**
     * The trace, alert, fatal, notice, verbose, critical, println, write and *WithFields methods
     * have empty bodies, so their messages are discarded.
     */
    @Override
    public void traceWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void alert(String s, Object... objects) {
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void trace(String s, Object... objects) {
    }

    @Override
    public void debug(String s, Object... args) {
        if (s == null) {
            return;
        }
        String formattedMessage = s;
        try {
            if (args != null && args.length > 0) {
                formattedMessage = String.format(s, args);
            }
        } catch (Exception e) {
        }
        com.dimap.api.log.Log.write(1, formattedMessage);
    }

    /**
     * All is*Enabled methods return false even though debug, info, warn and error still write to
     * the file; a caller that checks these first will skip those messages.
     */
    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Same formatting rules as error, written at level 2; for example, info("n=%d", 3) writes
     * "n=3".
     */
    @Override
    public void info(String s, Object... args) {
        if (s == null) {
            return;
        }
        String formattedMessage = s;
        try {
            if (args != null && args.length > 0) {
                formattedMessage = String.format(s, args);
            }
        } catch (Exception e) {
        }
        com.dimap.api.log.Log.write(2, formattedMessage);
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }

    @Override
    public void warn(String s, Object... args) {
        if (s == null) {
            return;
        }
        String formattedMessage = s;
        try {
            if (args != null && args.length > 0) {
                formattedMessage = String.format(s, args);
            }
        } catch (Exception e) {
        }
        com.dimap.api.log.Log.write(3, formattedMessage);
    }

    @Override
    public void errorWithThrowable(String s, Throwable throwable) {
        if (s == null) {
            return;
        }
        StringBuilder logMessage = new StringBuilder(s);
        if (throwable != null) {
            logMessage.append('\n').append(Log.getStackTraceString(throwable));
        }
        com.dimap.api.log.Log.write(4, logMessage.toString());
    }

    @Override
    public void fatal(String s, Object... objects) {
    }

    @Override
    public void notice(String s, Object... objects) {
    }

    @Override
    public void verbose(String s, Object... objects) {
    }

    @Override
    public void critical(String s, Object... objects) {
    }

    @Override
    public void println(String s) {
    }

    @Override
    public void write(byte[] bytes) {
    }

    /**
     * Empty ids are ignored. A valid id is stored in the shared static field, so it is visible to
     * all instances and to the delayed jobs, and it is saved to disk when a context is available.
     */
    @Override
    public void setDriverid(String driverid) {
        if (TextUtils.isEmpty(driverid)) {
            Log.w("EmptyLogger", "setDriverid: driverid 为空，忽略");
            return;
        }
        driverId = driverid;
        Log.d("EmptyLogger", "driverid 已设置到内存: " + driverid);
        saveDriverIdToDisk(driverid);
    }

    public static String getDriverId() {
        return driverId;
    }

    /**
     * A null argument is ignored, so the environment is never null.
     */
    public static void setEnvironment(LogCaptureManager.Environment2 env) {
        if (env != null) {
            environment = env;
            Log.d("EmptyLogger", "默认环境已设置为: " + env);
        }
    }

    public static LogCaptureManager.Environment2 getEnvironment() {
        return environment;
    }
}
