/*
 * Routes SDK log messages to logcat and to one of two persistent sinks: the LogSink from
 * LoggerFactory, or the LocSdkFileLogger. The choice rests on fields fixed at class load. The file
 * logger is used when LocsdkConfig asks for unencrypted logs or when LoggerFactory failed in the
 * static block; otherwise the LogSink is used. init, destroy and writeToFile act on the file
 * logger only under that same condition. setLogEnabled switches logBamai and forceLogBamai off
 * entirely, while d, i and e always write to logcat.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

public class LogUtil {

    private static final boolean DEBUG = true;


    /**
     * Read once when the class loads, so later changes to LocsdkConfig do not switch sinks.
     */
    private static final boolean sUseSdkLogger = LocsdkConfig.getInstance().isWriteUnencryptLog();

    private static final boolean sForceFileLog = LocsdkConfig.getInstance().isWriteLogInDrivingRecorder();

    private static LogSink sLogger = null;

    private static LocSdkFileLogger sLogWriter;

    private static String sAppTag = null;

    private static boolean sLogEnabled = true;

    static {
        sLogWriter = new LocSdkFileLogger();
        // Any Throwable here leaves sLogger null, which sends every message to sLogWriter.
        try {
            sLogger = LoggerFactory.getLogger("DIDI_LOC_SDK", "locsdk");
        } catch (Throwable ex) {
            // logger unavailable, fall back to the file logger
        }
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Package name that logInternal uses for the driver-client check; it stays null until init
        // runs with a non-null context.
        sAppTag = AppEnv.getPackageName(context);
        if (sUseSdkLogger || sLogger == null) {
            sLogWriter.init(context);
        }
    }

    public static void destroy() {
        if (sUseSdkLogger || sLogger == null) {
            sLogWriter.destroy();
        }
    }


    public static void writeToFile(File logFile) {
        if (logFile == null) {
            return;
        }
        if (sUseSdkLogger || sLogger == null) {
            sLogWriter.setLogPath(logFile);
        }
    }

    public static void logBamai(String content) {
        if (!sLogEnabled) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Written to logcat before the detail check, so it appears there even when no sink
        // receives it.
        Log.i("DLocLOG", content);

        if (!LocsdkConfig.getInstance().isLogBamaiInDetail()) {
            return;
        }

        if (!sUseSdkLogger && sLogger != null) {
            sLogger.info(content);
            return;
        }

        sLogWriter.info(content);
    }

    public static void forceLogBamai(String msg) {
        // Unlike logBamai, this ignores the detail setting, and because it passes false, the
        // driver-client branch depends only on sForceFileLog.
        logInternal(msg, false);
    }

    /**
     * @param checkAppType 是否根据app类型来过滤日志，比如司机端不记录bamai日志等
     */
    public static void logInternal(String msg, boolean checkAppType) {
        if (!sLogEnabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (DEBUG) {
            Log.i("DLocLOG", msg);
        }
        // For the driver client, when file logging is forced or the caller asks for app-type
        // filtering, the message goes only to logcat under the SDK tag and no sink receives it.
        if (LocationUtils.isDriverClient(sAppTag) && (sForceFileLog || checkAppType)) {
            Log.i("DIDI_LOC_SDK", msg);
            return;
        }

        if (!sUseSdkLogger && sLogger != null) {
            sLogger.info(msg);
            return;
        }

        sLogWriter.info(msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }


    public static void logSnser(String content) {
        d("snser", content);
    }

    public static void write(String content) {
        forceLogBamai(content);
    }

    public static void writeException(Throwable e) {
        // Logs the full stack trace through forceLogBamai, so it is dropped when logging is
        // disabled.
        forceLogBamai(Log.getStackTraceString(e));
    }

}
