package com.fenrano.api;

/**
 * Status, message and trace id of a log service reply.
 */
public class ApiResponse {
    public int status;
    public String msg;
    public String trace_id;
}
