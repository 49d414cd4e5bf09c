// TEMPORARY stand-in, in the location part's tree only, for the first-commit
// src/main/java/com/didi/sdk/logging/LoggerFactory.java, whose DriverLogger needs the auth and
// log-capture infrastructure of another part. It hands out no SDK logger, so LogUtil writes its
// own file log. Delete this file when that first-commit file joins the build.
package com.didi.sdk.logging;

import com.fenrano.api.LogSink;

public class LoggerFactory {

    public static LogSink getLogger(String tag, String subTag) {
        return null;
    }
}
