// Stand-in for the vendor file log library (com.dimap.api.log, not served by any registry): appends
// each line to <dir>/<prefix><yyyyMMdd>.log and echoes levels above the console limit to logcat.
package com.dimap.api.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Log {
    private static File dir;
    private static String prefix = "";
    private static int consoleForbiddenLevel;

    private Log() {
    }

    public static synchronized void init(String logDir, String filePrefix, int consoleLevel) {
        dir = new File(logDir);
        dir.mkdirs();
        prefix = filePrefix;
        consoleForbiddenLevel = consoleLevel;
    }

    /** Levels: 1 debug, 2 info, 3 warn, 4 error. */
    public static synchronized void write(int level, String msg) {
        if (level > consoleForbiddenLevel) android.util.Log.println(level + 2, "dimaplg", msg);
        if (dir == null) return;
        Date now = new Date();
        File file = new File(dir, prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (Writer w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
