/*
 * A single worker thread drains a priority queue that it is handed, so whoever owns the queue
 * decides the order and feeds it. The run loop blocks on take and records the task as current
 * while execute runs. The current task is cleared in finally, whether execute returns or throws.
 * quit sets a volatile flag and interrupts the blocked take so the loop can end.
 */
package com.fenrano.api;

import com.fenrano.api.nav.tts.Task;
import com.fenrano.api.nav.utils.MR2Log;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * The TaskPool thread: takes the highest task from the queue and runs it to its end, one at a
 * time, until quit().
 */
public class TaskDispatcher extends Thread {

    private static final String TAG = "TaskDispatcher";

    private final PriorityBlockingQueue<Task<?, ?>> mQueue;
    private volatile Task<?, ?> mCurrentTask;
    private volatile boolean mQuit = false;

    public TaskDispatcher(PriorityBlockingQueue<Task<?, ?>> queue) {
        super(TAG);
        mQueue = queue;
    }

    public Task<?, ?> getCurrentTask() {
        return mCurrentTask;
    }

    public boolean isRunning() {
        return !mQuit && isAlive();
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!mQuit) {
            try {
                Task<?, ?> task = mQueue.take();
                mCurrentTask = task;
                task.execute();
            } catch (InterruptedException e) {
                // An interrupt that arrives without quit is ignored, and the loop goes back to
                // take.
                if (mQuit) {
                    return;
                }
            } catch (Exception e) {
                // A failing task is only logged; the thread keeps serving the queue.
                MR2Log.e(TAG, e);
            } finally {
                mCurrentTask = null;
            }
        }
    }
}
