/*
 * Builds a parameter map for a named event in the constructor, but the accessors and actions below
 * return fixed defaults or do nothing and never read that map.
 */
package com.fenrano.api;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private Map<String, Object> params;

    /**
     * Delegates with a null category, so no l entry is added.
     */
    public Event(String event) {
        this(event, null);
    }

    /**
     * A null event throws IllegalArgumentException before the map exists. The event id goes under
     * e and the creation time in milliseconds under ts; the category goes under l only when it is
     * non-null.
     */
    public Event(String event, String category) {
        if (event == null) {
            throw new IllegalArgumentException("EventId is null!");
        }
        params = new HashMap<>();
        params.put("e", event);
        params.put("ts", System.currentTimeMillis());
        if (category != null) {
            params.put("l", category);
        }
    }

    /**
     * Returns null for any id.
     */
    public static Event create(String id) {
        return null;
    }

    private boolean check(Object obj) {
        return false;
    }

    public String getEventId() {
        return "";
    }

    public long getSeq() {
        return 0L;
    }

    public String getCategory() {
        return "";
    }

    public long getTimestamp() {
        return 0L;
    }

    /**
     * Returns null, not the params map filled by the constructor.
     */
    public Map<String, Object> getParams() {
        return null;
    }

    public String getLabel() {
        return "";
    }

    public Map<String, Object> getExtras() {
        return null;
    }

    public void send() {
    }

    public void cancel() {
    }

    public void reset() {
    }

    public void save() {
    }

    public void dispatch() {
    }

    public void close() {
    }

    public <T> void put(String key, T value) {
    }

    public <T> T getValue(String key) {
        return null;
    }

    public void remove(String key) {
    }

    public void putAll(Map map) {
    }

    public void setTimestamp(long v) {

    }

    @Override
    public String toString() {
        return "";
    }
}
