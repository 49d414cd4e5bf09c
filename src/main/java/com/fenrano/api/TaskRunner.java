package com.fenrano.api;

import java.util.concurrent.Future;

/**
 * Runs tasks on the map's render thread with its canvas.
 */
public interface TaskRunner {

    interface Task {
        void run(MapCanvasImpl canvas, MapApi api);
    }

    interface ResultTask<T> {
        T call(MapCanvasImpl canvas, MapApi api) throws Exception;
    }

    boolean runTask(Task task);

    <T> Future<T> callTask(ResultTask<T> task);
}
