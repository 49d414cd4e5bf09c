package com.fenrano.api;

/**
 * A log capture task as the task list returns it: retryCount holds the task id, label the device
 * id, filePath the app id, createdAt/updatedAt the log time range in seconds and durationMillis the
 * creation time.
 */
public class LogTask {
    public int retryCount;
    public String label;
    public String filePath;
    public long createdAt;
    public long updatedAt;
    public String description;
    public long durationMillis;
    public boolean succeeded;
    public String owner;
}
