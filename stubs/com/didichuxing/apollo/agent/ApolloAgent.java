// Stand-in for the vendor Apollo toggle agent (com.didichuxing.apollo, not served by any registry; obfuscated names):
// aR = init, a = register a toggle's default, ic = is the toggle on (null when unknown), ie = the toggle's params.
// No toggle server is reached: toggles are the defaults the code registers.
package com.didichuxing.apollo.agent;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApolloAgent {

    private static final Map<String, Boolean> ALLOWED = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> PARAMS = new ConcurrentHashMap<>();

    private ApolloAgent() {
    }

    public static void aR(Context context) {
    }

    public static void a(String key, boolean allow, Map<String, Object> params) {
        ALLOWED.put(key, allow);
        if (params != null) {
            PARAMS.put(key, params);
        }
    }

    public static Boolean ic(String key) {
        return ALLOWED.get(key);
    }

    public static Map<String, Object> ie(String key) {
        return PARAMS.get(key);
    }
}
