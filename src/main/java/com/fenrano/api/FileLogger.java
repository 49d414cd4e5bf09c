/*
 * LogSink that appends info, warn and error lines to a text file in a directory, writing on its
 * own HandlerThread so callers never do file I/O; the other levels, the field variants and the
 * flags do nothing or return fixed values. The directory and handler are static, so all instances
 * share them: constructing a new one redirects every logger to the new directory and reuses the
 * running thread. Each line is formatted on the caller's thread, then posted, then written by
 * opening, appending and closing the day's file. The file name includes the phone from
 * TrackManager's common info provider, so TrackManager must be set up before the first write.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class FileLogger implements LogSink {
    /**
     * Static: the last constructor call decides the directory for every instance.
     */
    private static File logDir;

    /**
     * Non-null while the writer thread runs; each write method checks it so nothing is posted
     * after it is cleared.
     */
    private static Handler logHandler = null;

    /**
     * SimpleDateFormat is not thread-safe and this one is used on callers' threads, hence the lock
     * in formatLog.
     */
    private static final SimpleDateFormat LOG_DATE_FORMAT =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Used only inside the posted runnable, which runs on the single logger thread, so it needs no
     * lock.
     */
    private static final SimpleDateFormat FILE_DATE_FORMAT =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static void create() {
        // Only the first construction starts a thread.
        if(logHandler == null){
            HandlerThread loggerThread = new HandlerThread("TrackSDKFileLoggerThread");
            loggerThread.start();
            logHandler = new Handler(loggerThread.getLooper());
        }
    }

    private static void destory() {
        if(logHandler != null) {
            // Pending writes are dropped before the looper quits, and clearing the field makes
            // later write calls skip posting.
            logHandler.removeCallbacksAndMessages(null);
            logHandler.getLooper().quit();
            logHandler = null;
        }
    }

    FileLogger(File dir) {
        logDir = dir;

        create();
    }

    @Override
    public boolean isInitialized() {
        // Reports false whether or not the writer thread is running.
        return false;
    }

    @Override
    public LogLength getLevel() {
        return null;
    }

    @Override
    public void setLevel(LogLength logLength) {
    }

    @Override
    public void info(final String s, Object... objects) {
        if (logHandler != null && logDir != null) {
            String logContent = formatLog(LogLevel.INFO, s, objects);
            writeLog(logContent);
        }
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void write(byte[] bytes) {
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void infoWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void println(String s) {
    }

    @Override
    public void traceWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void errorWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public void fatal(String s, Object... objects) {
    }

    @Override
    public void infoWithThrowable(String s, Throwable throwable) {
    }

    @Override
    public void debugWithThrowable(String s, Throwable throwable) {
    }

    @Override
    public void debug(String s, Object... objects) {
    }

    @Override
    public void debugWithFields(String s, Map<?, ?> map) {
    }

    @Override
    public void traceWithThrowable(String s, Throwable throwable) {
    }

    @Override
    public void warn(final String s, Object... objects) {
        if (logHandler != null && logDir != null) {
            String logContent = formatLog(LogLevel.WARN, s, objects);
            writeLog(logContent);
        }
    }

    @Override
    public void warnWithFields(String s, Map<?, ?> map) {

    }

    @Override
    public void notice(String s, Object... objects) {

    }

    @Override
    public void alert(String s, Object... objects) {

    }

    @Override
    public void warnWithThrowable(final String s, Throwable throwable) {
        if (logHandler != null && logDir != null) {
            // Only the message text is written; the throwable is not part of the line.
            String logContent = formatLog(LogLevel.WARN, s);
            writeLog(logContent);
        }
    }

    @Override
    public void verbose(String s, Object... objects) {

    }

    @Override
    public void trace(String s, Object... objects) {

    }

    @Override
    public String getName() {
        return "TrackFileLogger";
    }

    @Override
    public void error(final String s, Object... objects) {
        if (logHandler != null && logDir != null) {
            String logContent = formatLog(LogLevel.ERROR, s, objects);
            writeLog(logContent);
        }
    }

    @Override
    public void errorWithThrowable(final String s, Throwable throwable) {
        if (logHandler != null && logDir != null) {
            String logContent = formatLog(LogLevel.ERROR, s);
            writeLog(logContent);
        }
    }

    @Override
    public void critical(String s, Object... objects) {

    }

    @Override
    public void setDriverid(String driverid) {
    }

    /**
     * Produces lines such as "12:03:04.567 W/lost 3" for warn("lost %d", 3). It returns null for a
     * null level or message, or when the format does not fit the arguments, since that exception
     * is swallowed.
     */
    private static String formatLog(LogLevel logLevel, String s,
                                    Object... args) {
        if (logLevel == null || s == null) {
            return null;
        }
        String log = null;
        try {
            String time;
            synchronized (LOG_DATE_FORMAT) {
                time = LOG_DATE_FORMAT.format(new Date());
            }
            // The single letter comes from the enum constant's name: INFO gives I, WARN gives W
            // and ERROR gives E.
            log = time + " " +
                    String.valueOf(logLevel.name().charAt(0)) + "/" +
                    String.format(Locale.getDefault(), s, args);
        } catch (Exception e) {
        }

        return log;
    }

    private static File buildLogFile(){
        // The name combines the phone, a fixed middle part and the current day, so a new file
        // starts each day; with no phone provider it begins with the fixed part.
        String logFileName = getPhone() + "_tracksdk_" + FILE_DATE_FORMAT.format(new Date()) + ".txt";
        return new File(logDir, logFileName);
    }

    private static String getPhone() {
        CommonInfoProvider provider = TrackManager.getInstance().getOptions().getCommonInfoProvider();
        // Read on the logger thread at every write, so a phone set later shows up in later file
        // names.
        return provider != null ? provider.getPhone() : "";
    }

    private static void writeLog(final String log) {
        // Posting keeps the file I/O off the caller's thread and writes lines in the order they
        // were posted, because one thread handles them all.
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;

                try {
                    // Opened in append mode and closed again for each line, so earlier lines stay
                    // and no handle is kept open between writes.
                    out = new FileOutputStream(buildLogFile(), true);
                    OutputStreamWriter writer = new OutputStreamWriter(out, "utf-8");
                    // A null line from formatLog throws here, and the catch below drops it
                    // silently; the file has already been opened.
                    writer.write(log);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                } finally {
                    try {
                        // Closing the writer also closes this stream, so the second close matters
                        // only when an exception skipped the writer's close.
                        if (out != null) {
                            out.close();
                            out = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
