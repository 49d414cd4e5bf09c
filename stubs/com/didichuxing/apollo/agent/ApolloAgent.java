// Stand-in for the vendor Apollo toggle agent: no toggle server, every toggle answers the default
// its caller registered with a(...), and an unregistered one has no value.
package com.didichuxing.apollo.agent;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApolloAgent {
    private static final Map<String, Boolean> ALLOW = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> PARAMS = new ConcurrentHashMap<>();

    private ApolloAgent() {
    }

    /** Init with the app context; there is no server to contact. */
    public static void aR(Context context) {
    }

    /** Registers a toggle's default state and params. */
    public static void a(String name, boolean allow, Map<String, Object> params) {
        ALLOW.put(name, allow);
        if (params != null) PARAMS.put(name, params);
        else PARAMS.remove(name);
    }

    /** The toggle's state, or null when it has none. */
    public static Boolean ic(String name) {
        return ALLOW.get(name);
    }

    /** The toggle's params, or null. */
    public static Map<String, Object> ie(String name) {
        return PARAMS.get(name);
    }
}
