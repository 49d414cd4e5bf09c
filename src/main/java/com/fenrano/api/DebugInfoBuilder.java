package com.fenrano.api;

import java.util.Map;

/** Builds the debug text attached to session error reports. */
public class DebugInfoBuilder {
    private final StringBuilder text = new StringBuilder();

    public DebugInfoBuilder init() {
        text.setLength(0);
        return this;
    }

    public DebugInfoBuilder build() {
        return this;
    }

    /** The recorded requests, one "url=time" entry per line. */
    public String format(Map<String, Long> requests) {
        for (Map.Entry<String, Long> e : requests.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return text.toString();
    }
}
