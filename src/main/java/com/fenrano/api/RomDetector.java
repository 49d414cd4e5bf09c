/*
 * Guesses the device's vendor system from build.prop properties under the system root directory
 * and from Build.DISPLAY. StatusBarHelper uses these answers once to pick a status bar styler.
 */
package com.fenrano.api;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class RomDetector {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";
    private static final String EMUI_API_LEVEL_KEY = "ro.build.hw_emui_api_level";

    /**
     * Returns true if any one of the three MIUI keys is present in build.prop. A missing or
     * unreadable file, or any other exception, gives false. The stream is closed in finally, and a
     * failure to close is ignored.
     */
    public static boolean isMIUI() {
        final Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            return prop.getProperty(MIUI_VERSION_CODE_KEY) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME) != null
                    || prop.getProperty(MIUI_STORAGE_KEY) != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isEMUI() {
        final File file = new File(Environment.getRootDirectory(), "build.prop");
        // Checks that the file exists first, so a missing build.prop returns false without opening
        // a stream; otherwise only the presence of the EMUI key matters, not its value.
        if (file.exists()) {
            final Properties prop = new Properties();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                prop.load(fis);
                return prop.containsKey(EMUI_API_LEVEL_KEY);
            } catch (Exception e) {
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static boolean isFlyme() {
        // Depends only on the display string starting with "Flyme", compared case-sensitively.
        return Build.DISPLAY.startsWith("Flyme");
    }

    public static boolean supportsStatusBarTint() {
        return true;
    }

}
