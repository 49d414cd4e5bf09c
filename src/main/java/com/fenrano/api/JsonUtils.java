package com.fenrano.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The location SDK's small JSON helpers: it writes its request JSON by hand and reads single
 * fields of flat JSON answers. A key is passed with its quotes, e.g. "\"ret_code\"".
 */
public class JsonUtils {

    /**
     * The oldest last-known system fix that is still used, in ms.
     */
    static final long maxLastKnownAge = 10000;

    public static String formatDouble(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /**
     * A JSON string literal; null gives "".
     */
    public static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        if (s != null) {
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
        }
        return sb.append('"').toString();
    }

    /**
     * The text of the value of the first field with this (quoted) key: a number, literal, object,
     * array or string with its quotes; null when the key is missing.
     */
    public static String getRawValue(String json, String quotedKey) {
        if (json == null) {
            return null;
        }
        int k = json.indexOf(quotedKey);
        while (k >= 0) {
            int i = k + quotedKey.length();
            while (i < json.length() && Character.isWhitespace(json.charAt(i))) {
                i++;
            }
            if (i < json.length() && json.charAt(i) == ':') {
                i++;
                while (i < json.length() && Character.isWhitespace(json.charAt(i))) {
                    i++;
                }
                int end = valueEnd(json, i);
                return json.substring(i, end).trim();
            }
            k = json.indexOf(quotedKey, k + 1);
        }
        return null;
    }

    public static String getValue(String json, String quotedKey) {
        return getRawValue(json, quotedKey);
    }

    /**
     * The value as a string: a string value without its quotes (escapes resolved), any other
     * value as its text.
     */
    public static String getStringValue(String json, String quotedKey) {
        String raw = getRawValue(json, quotedKey);
        if (raw == null || raw.length() < 2 || raw.charAt(0) != '"') {
            return raw;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < raw.length() - 1; i++) {
            char c = raw.charAt(i);
            if (c == '\\' && i + 1 < raw.length() - 1) {
                char n = raw.charAt(++i);
                switch (n) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    default: sb.append(n);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getString(String json, String quotedKey) {
        return getStringValue(json, quotedKey);
    }

    /**
     * The texts of the elements of a JSON array, e.g. "[{..},{..}]" gives the two objects.
     */
    public static List<String> splitArray(String array) {
        List<String> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        String s = array.trim();
        if (!s.startsWith("[")) {
            return result;
        }
        int i = 1;
        while (i < s.length()) {
            while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',')) {
                i++;
            }
            if (i >= s.length() || s.charAt(i) == ']') {
                break;
            }
            int end = valueEnd(s, i);
            result.add(s.substring(i, end).trim());
            i = end;
        }
        return result;
    }

    public static boolean isValidContext(Context context) {
        return context != null;
    }

    /**
     * The index after the value that starts at start: after its closing bracket or quote, or at
     * the comma or bracket that ends a plain value.
     */
    private static int valueEnd(String s, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return i + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                depth--;
                if (depth == 0) {
                    return i + 1;
                }
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return s.length();
    }
}
