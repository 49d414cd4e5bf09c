/*
 * Plain holder for a task reply: status, message, trace id, and a nested creation timestamp.
 */
package com.fenrano.api;

public class TaskResponse {
    public int status;
    public String msg;
    public String trace_id;
    public ExtraData data;
    public static class ExtraData {
        public long createdAt;
    }
}
