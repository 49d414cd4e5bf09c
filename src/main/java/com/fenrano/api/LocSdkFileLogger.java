/*
 * Appends formatted log lines to a daily text file on a dedicated background thread. init starts
 * the thread and handler and keeps the application context, and setLogPath chooses the directory.
 * Until both have run, and again after destroy, writeLog drops lines silently. info, warn and
 * error each prefix the message with a wall-clock time and a one-letter level, then post an append
 * task, so file writes run in posting order off the caller's thread.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LocSdkFileLogger {
    /**
     * SimpleDateFormat is not thread-safe. LOG_DATE_FORMAT is used from caller threads and is
     * therefore locked in formatLog, while FILE_DATE_FORMAT is used only inside tasks posted to
     * the logger thread.
     */
    private static final SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    private static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private Context mContext;
    private Handler mFileLoggerHandler = null;
    private File mLogPath;

    void init(Context context) {
        mContext = context.getApplicationContext();

        // A repeated init keeps the existing thread rather than starting another one.
        if (mFileLoggerHandler == null) {
            HandlerThread fileLoggerThread = new HandlerThread("LocSDKFileLoggerThread");
            fileLoggerThread.start();
            mFileLoggerHandler = new Handler(fileLoggerThread.getLooper());
        }
    }

    void destroy() {
        if (mFileLoggerHandler != null) {
            // Lines still queued are discarded, not written, before the looper quits; clearing the
            // field makes later writes no-ops until init runs again.
            mFileLoggerHandler.removeCallbacksAndMessages(null);
            mFileLoggerHandler.getLooper().quit();
            mFileLoggerHandler = null;
        }
    }

    void setLogPath(File path) {
        mLogPath = path;
    }

    public void info(String format, Object... args) {
        writeLog(formatLog("I", format, args));
    }

    public void warn(String format, Object... args) {
        writeLog(formatLog("W", format, args));
    }

    public void error(String format, Object... args) {
        writeLog(formatLog("E", format, args));
    }

    private static String formatLog(String level, String format, Object... args) {
        // Returns null when level or format is null, or when String.format throws, for example
        // "%d" given a string argument.
        if (level != null && format != null) {
            try {
                String time;
                synchronized (LOG_DATE_FORMAT) {
                    time = LOG_DATE_FORMAT.format(new Date());
                }
                return time + " " + level + "/"
                        + String.format(Locale.getDefault(), format, args);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private void writeLog(String log) {
        // Fields are read once into locals, so a concurrent destroy or setLogPath cannot change
        // what the posted task uses.
        final Context context = mContext;
        final Handler fileLoggerHandler = mFileLoggerHandler;
        final File logPath = mLogPath;
        if (context != null && fileLoggerHandler != null && logPath != null) {
            fileLoggerHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream outStream = null;

                    // Any exception in this task, including one raised by writing a null line, is
                    // swallowed and that line is lost.
                    try {
                        if (!logPath.exists()) {
                            logPath.mkdirs();
                        }

                        // The name embeds the yyyyMMdd date at write time, giving one file per
                        // package per day; lines written after midnight go to the next file.
                        String fileName = AppEnv.getPackageName(context) + "_locsdk_"
                                + FILE_DATE_FORMAT.format(new Date()) + ".txt";
                        // The file is opened in append mode, so each task adds one line to that
                        // day's file.
                        outStream = new FileOutputStream(new File(logPath, fileName), true);
                        OutputStreamWriter outWriter = new OutputStreamWriter(outStream, Charset.forName("UTF-8"));
                        outWriter.write(log);
                        outWriter.write("\n");
                        outWriter.flush();
                        // Closing the writer also closes outStream; the finally block closes it
                        // again only to cover exceptions thrown before this point.
                        outWriter.close();
                    } catch (Exception e) {
                    } finally {
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (Exception closeException) {
                            }
                        }

                    }

                }
            });
        }
    }
}
