// Stand-in for the vendor Apollo toggle agent (com.didichuxing.apollo.agent.ApolloAgent, not served): it has no
// toggle server, so it knows no toggle and every caller falls back to its default.
package com.didichuxing.apollo.agent;

import android.content.Context;

import java.util.Map;

public final class ApolloAgent {
    private ApolloAgent() {
    }

    public static void aR(Context context) {
    }

    /** Whether the toggle is on; null when the agent has no value for it. */
    public static Boolean ic(String key) {
        return null;
    }

    /** The toggle's parameters; null when the agent has none. */
    public static Map<String, Object> ie(String key) {
        return null;
    }
}
