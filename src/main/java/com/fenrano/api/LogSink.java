/*
 * Defines the logging calls a sink must handle: leveled messages with format arguments, messages
 * with a throwable or with a field map, level queries and raw writes. isInitialized lets a caller
 * check readiness before logging, and setDriverid attaches an id to the sink. DriverLogger is the
 * implementation shown here.
 */
package com.fenrano.api;

import java.util.Map;

public interface LogSink {
    boolean isInitialized();

    void setLevel(LogLength logLength);

    LogLength getLevel();

    void traceWithThrowable(String fmt, Throwable th);

    void debugWithThrowable(String fmt, Throwable th);

    void debugWithFields(String fmt, Map<?, ?> fields);

    void infoWithFields(String fmt, Map<?, ?> fields);

    void warnWithFields(String fmt, Map<?, ?> fields);

    void error(String fmt, Object... args);

    void infoWithThrowable(String fmt, Throwable th);

    void errorWithFields(String fmt, Map<?, ?> fields);

    void warnWithThrowable(String fmt, Throwable th);

    void traceWithFields(String fmt, Map<?, ?> fields);

    void alert(String fmt, Object... args);

    String getName();

    void errorWithThrowable(String fmt, Throwable th);

    void trace(String fmt, Object... args);

    void debug(String fmt, Object... args);

    boolean isDebugEnabled();

    void info(String fmt, Object... args);

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void warn(String fmt, Object... args);

    void fatal(String fmt, Object... args);

    void notice(String fmt, Object... args);

    void verbose(String fmt, Object... args);

    void critical(String fmt, Object... args);

    void println(String msg);

    void write(byte[] p);

    /**
     * In DriverLogger, empty values are ignored, and a valid id is shared by every instance
     * because it is held in a static field.
     */
    void setDriverid(String driverid);
}
