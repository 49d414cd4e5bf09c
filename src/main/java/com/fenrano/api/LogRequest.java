/*
 * Public data holder for a log task request: app key, device id, task name, start and end
 * timestamps, description and open_oid.
 */
package com.fenrano.api;

public class LogRequest {
    public String appKey;             // AppKey
    public String deviceId;            // 设备ID
    public String taskName;       // 任务名称
    public long startTime;         // 开始时间戳
    public long endTime;           // 结束时间戳
    public String description;              // 任务描述
    public String open_oid;
}
