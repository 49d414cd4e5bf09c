/*
 * Parameter set for one switch, backed by a map of names to values, possibly null. getObject
 * converts Doubles to the numeric type of the default and otherwise demands an exact class match;
 * getInt, getDouble and getString go through the value's string form instead. Every reader falls
 * back to the caller's default when the map is null, the name is missing or conversion fails.
 * toJson exports the test key and the whole map.
 */
package com.fenrano.api;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultApolloParams implements ApolloParams {
    public String testKey = "";
    public Map<String, Object> params = null;

    public DefaultApolloParams() {
    }

    public DefaultApolloParams(String testKey, Map<String, Object> params) {
        this.testKey = testKey;
        this.params = params;
    }

    @Override
    @Deprecated
    @SuppressWarnings({"unchecked"})
    public <T> T getObject(String name, T def) {
        // With no map every lookup returns the default, including null.
        if (params == null) {
            return def;
        }
        Object obj = params.get(name);
        try {
            if (obj != null) {
                // Numbers parsed from JSON arrive as Double, so the default's boxed type picks the
                // conversion: a stored 3.9 with an Integer default gives 3, with a Long default
                // 3L, and with a String default "3.9". Conversions truncate toward zero and narrow
                // without range checks.
                if (def != null && obj instanceof Double) {
                    if (def.getClass().equals(Byte.class)) {
                        return (T) def.getClass().cast(((Double) obj).byteValue());
                    } else if (def.getClass().equals(Short.class)) {
                        return (T) def.getClass().cast(((Double) obj).shortValue());
                    } else if (def.getClass().equals(Integer.class)) {
                        return (T) def.getClass().cast(((Double) obj).intValue());
                    } else if (def.getClass().equals(Long.class)) {
                        return (T) def.getClass().cast(((Double) obj).longValue());
                    } else if (def.getClass().equals(Float.class)) {
                        return (T) def.getClass().cast(((Double) obj).floatValue());
                    } else if (def.getClass().equals(String.class)) {
                        return (T) obj.toString();
                    }
                }
                // Outside the Double cases the stored value's class must equal the default's class
                // exactly: a stored Integer with a Long default returns the default.
                if (def != null && obj.getClass() == def.getClass()) {
                    return (T) obj;
                }
            }

        } catch (Throwable e) {
            // Any failure during conversion is printed and the default returned instead.
            e.printStackTrace();
        }
        return def;
    }

    @Override
    public int getInt(String name, Integer def) {
        if (params != null) {
            // Parsing goes through the string form and Double, so "2.7" gives 2 and a Boolean
            // value, whose string is "true", fails to parse and gives def. A null def with a
            // missing name throws NullPointerException on unboxing.
            String value = stringParam(name);
            if (value == null) {
                return def;
            }
            try {
                return Double.valueOf(value).intValue();
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    @Override
    public double getDouble(String name, Double def) {
        if (params != null) {
            String value = stringParam(name);
            if (value == null) {
                return def;
            }
            try {
                // Same string path as getInt: "1e3" gives 1000.0 and unparseable text gives def.
                return Double.valueOf(value);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    @Override
    public String getString(String name, String def) {
        // Any non-null value is turned into text, so a stored Integer 5 reads as "5".
        String value = stringParam(name);
        return value != null ? value : def;
    }

    @Override
    public String getTestKey() {
        return testKey;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testKey", testKey);
            JSONObject p = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // If a value is rejected by JSONObject, such as a non-finite Double, the
                    // exception skips adding "params", and the returned object holds only testKey.
                    p.put(e.getKey().toString(), e.getValue());
                }
            }
            jsonObject.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Shared by getInt, getDouble and getString; null means missing, never the text "null".
     */
    private String stringParam(String name) {
        if (params == null) {
            return null;
        }

        Object obj = params.get(name);
        return obj != null ? String.valueOf(obj) : null;
    }
}
