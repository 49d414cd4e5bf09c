/*
 * Mutable holder of a log task's outcome, timing, retry count, file path and descriptive labels.
 */
package com.fenrano.api;

public class LogTaskInfo {
    public boolean succeeded;
    public long durationMillis;
    public long createdAt;
    public long updatedAt;
    public int retryCount;
    public String filePath;
    public String description;
    public String owner;
    public String label;
}
