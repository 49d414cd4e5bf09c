// Smallest version of com.didi.sdk.logging.LoggerFactory for the tts part: the first-commit file stays left out here
// until DriverLogger and the log-capture module compile (another part's work); the merge takes the first-commit file.
// Every LogSink call goes to android.util.Log.
package com.didi.sdk.logging;

import android.util.Log;

import com.fenrano.api.LogSink;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class LoggerFactory {

    private static final LogSink INSTANCE = (LogSink) Proxy.newProxyInstance(
            LogSink.class.getClassLoader(), new Class<?>[]{LogSink.class}, (proxy, method, args) -> {
                String name = method.getName();
                if (method.getReturnType() != void.class || args == null || !(args[0] instanceof String)) {
                    return null;
                }
                int priority = name.startsWith("error") || name.startsWith("fatal") || name.startsWith("critical")
                        || name.startsWith("alert") ? Log.ERROR : name.startsWith("warn") ? Log.WARN
                        : name.startsWith("debug") || name.startsWith("trace") || name.startsWith("verbose")
                        ? Log.DEBUG : Log.INFO;
                Log.println(priority, "LogSink", args.length > 1 ? args[0] + " " + Arrays.deepToString(
                        Arrays.copyOfRange(args, 1, args.length)) : (String) args[0]);
                return null;
            });

    public static LogSink getLogger(String tag) {
        return INSTANCE;
    }

    public static LogSink getLogger(String tag, String subTag) {
        return INSTANCE;
    }
}
