// Temporary smallest form of the first-commit DriverLogger (com.fenrano.api.DriverLogger), whose log capture and
// auth needs are another part's and not in this part's build yet: writes every record to android.util.Log.
// Deleted when the full DriverLogger joins.
package com.fenrano.api;

import android.util.Log;

import java.util.Map;

public class DriverLogger implements LogSink {
    private LogLength level;

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void setLevel(LogLength logLength) {
        level = logLength;
    }

    @Override
    public LogLength getLevel() {
        return level;
    }

    @Override
    public void traceWithThrowable(String fmt, Throwable th) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void debugWithThrowable(String fmt, Throwable th) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void debugWithFields(String fmt, Map<?, ?> fields) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void infoWithFields(String fmt, Map<?, ?> fields) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void warnWithFields(String fmt, Map<?, ?> fields) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void error(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void infoWithThrowable(String fmt, Throwable th) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void errorWithFields(String fmt, Map<?, ?> fields) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void warnWithThrowable(String fmt, Throwable th) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void traceWithFields(String fmt, Map<?, ?> fields) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void alert(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public String getName() {
        return "DriverLogger";
    }

    @Override
    public void errorWithThrowable(String fmt, Throwable th) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void trace(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void debug(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void info(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void fatal(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void notice(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void verbose(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void critical(String fmt, Object... args) {
        Log.i("DriverLogger", String.valueOf(fmt));
    }

    @Override
    public void println(String msg) {
        Log.i("DriverLogger", String.valueOf(msg));
    }

    @Override
    public void write(byte[] p) {
    }

    @Override
    public void setDriverid(String driverid) {
    }
}
