/*
 * Checks for a null or empty string; a string of blanks counts as not empty.
 */
package com.fenrano.api;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
