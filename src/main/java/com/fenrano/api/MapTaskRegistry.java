/*
 * Tracks map tasks per task type in two static tables shared by every instance: tasks keyed by
 * task id, and a task id for each type. An instance is bound to one type through create and can
 * cancel that type's registered task or any task by id. Cancelling asks the task to stop if it
 * exists, then removes both the id entry and this type's mapping.
 */
package com.fenrano.api;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.didi.hawaii.task.MapTask;

public class MapTaskRegistry {
    public static final int TASK_TYPE_1 = 1;
    public static final int TASK_TYPE_2 = 2;
    public static final int TASK_TYPE_3 = 3;
    public static final int TASK_TYPE_4 = 4;
    public static final int TASK_TYPE_5 = 5;
    public static final int TASK_TYPE_6 = 6;
    public static final int TASK_TYPE_7 = 7;
    public static final int TASK_TYPE_8 = 8;
    public static final int TASK_TYPE_9 = 9;
    public static final int TASK_TYPE_10 = 10;
    public static final int TASK_TYPE_11 = 11;
    public static final int TASK_TYPE_12 = 12;
    public static final int TASK_TYPE_13 = 13;
    public static final int TASK_TYPE_14 = 14;
    public static final int TASK_TYPE_15 = 15;
    public static final int TASK_TYPE_16 = 16;
    public static final int TASK_TYPE_17 = 17;
    public static final int TASK_TYPE_18 = 18;
    public static final int TASK_TYPE_19 = 19;
    public static final int TASK_TYPE_20 = 20;
    public static final int TASK_TYPE_21 = 21;
    public static final int TASK_TYPE_22 = 22;
    public static final int TASK_TYPE_23 = 23;
    public static final int TASK_TYPE_24 = 24;

    private static SparseArray<MapTask> tasks = new SparseArray<MapTask>();
    private static SparseIntArray typeToTaskId = new SparseIntArray();
    private final int PRIORITY_LOW = 0;
    private final int PRIORITY_NORMAL = 1;
    private final int PRIORITY_HIGH = 2;
    private int mType;
    private static int nextTaskId = 1;

    public static MapTaskRegistry create(final int type) {
        return new MapTaskRegistry(type);
    }

    private MapTaskRegistry(final int type) {
        mType = type;
    }

    public void cancel() {
        // SparseIntArray.get returns 0 for a missing key, so 0 means no task is registered for
        // this type; ids start at 1.
        final int oldTaskId = typeToTaskId.get(mType);
        if (oldTaskId != 0) {
            cancel(oldTaskId);
        }
    }

    public void cancel(final int mId) {
        MapTask oldTask = tasks.get(mId);
        if (oldTask != null) {
            oldTask.cancel(true);
        }
        tasks.delete(mId);
        // This instance's type mapping is removed whatever id was passed.
        typeToTaskId.delete(mType);
    }

    private boolean isRetryable() {
        // Task types 15, 17 and 18 are not retryable; every other type is.
        return mType != TASK_TYPE_17 && mType != TASK_TYPE_18 && mType != TASK_TYPE_15;
    }
}
