package com.fenrano.api;

/** String checks. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The number in s, or def when s is not a whole number. */
    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** s URL-encoded as UTF-8; null gives "". */
    public static String encode(String s) {
        try {
            return s == null ? "" : java.net.URLEncoder.encode(s, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The number in s, or 0 when s is not a whole number. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
