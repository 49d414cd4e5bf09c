/*
 * Keeps one process-wide queue of playback tasks and decides, as each task arrives, whether it
 * interrupts the task now running, waits in the priority queue, or is dropped. A TaskDispatcher
 * thread consumes the same PriorityBlockingQueue that add() fills. Its getCurrentTask() is what
 * dispatch and the cancel methods compare against. start() must succeed before add() accepts
 * anything, and stop() quits the dispatcher, empties the queue and resets numbering. Tasks are
 * looked up and cancelled by their hashCode, which is the tag TtsHelper hands back to callers.
 */
package com.fenrano.api.nav.tts;

import com.fenrano.api.TaskDispatcher;
import com.fenrano.api.nav.tts.task.TextPlayTask;
import com.fenrano.api.nav.utils.MR2Log;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskPool {
    private static final String TAG = "TaskPool";
    /**
     * Used as milliseconds per second when dispatch converts a timeout computed in seconds.
     */
    private static final int MILLISECOND = 1000;
    /**
     * Timeout in milliseconds for a text task whose text is null; dispatch turns it into 30
     * seconds and back into 30000 ms.
     */
    private static final int MAX_WAIT_TIME = 30000;
    private static final float DEFAULT_SPEED = 0.6f;
    /**
     * Seconds allowed per character of text when dispatch sizes a TextPlayTask timeout.
     */
    private static float sTimeSpeedParam = DEFAULT_SPEED;
    private final static TaskPool INSTANCE = new TaskPool();
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Shared with the dispatcher thread, which takes tasks from it; without a comparator, the
     * queue orders tasks by Task's natural ordering.
     */
    private final PriorityBlockingQueue<Task<?, ?>> mPendingQueue = new PriorityBlockingQueue<Task<?, ?>>();
    private TaskDispatcher mDispatcher;
    /**
     * Set only after the dispatcher started without an exception; add() rejects every task while
     * it is false.
     */
    private boolean mIsRunning = false;

    private TaskPool() {
        // The pool is live as soon as the singleton is created, so add() works without an explicit
        // start().
        start();
    }

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public static boolean objEquals(final Object o1, final Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public synchronized void start() {
        // The earlier dispatcher is quit and the queue emptied first, so a restart begins from an
        // empty queue and sequence 1.
        stop();
        MR2Log.i(TAG, " start thread");
        try {
            mDispatcher = new TaskDispatcher(mPendingQueue);
            mDispatcher.start();
            mIsRunning = true;
        } catch (Exception e) {
            // A failed start leaves mIsRunning false, so add() rejects tasks until a later start()
            // succeeds.
            stop();
        }
    }

    /**
     * Only reports; nothing is restarted here, and TtsHelper.play calls start() when this returns
     * false.
     */
    public boolean checkThreadIsAlive() {
        if (mDispatcher == null || !mDispatcher.isRunning()) {
            MR2Log.i(TAG, "  restart thread");
            return false;
        }
        return true;
    }

    public synchronized void stop() {
        mIsRunning = false;
        if (mDispatcher != null) {
            mDispatcher.quit();
        }
        // Pending tasks are discarded without being cancelled, and numbering restarts so the next
        // task gets sequence 1.
        mPendingQueue.clear();
        mSequenceGenerator.set(0);
        MR2Log.i(TAG, " stop thread");
    }

    private int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * Returns null and queues nothing for a null task, a stopped pool or an INVALID priority;
     * otherwise the task is bound to this pool, numbered, and routed by dispatch.
     */
    public <I, O> Task<I, O> add(final Task<I, O> task) {
        MR2Log.i(TAG, " add task" + task);
        if (task == null) {
            return null;
        }
        if (!mIsRunning) {
            return null;
        }
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }
        task.setTaskPool(this);
        task.setSequence(getSequenceNumber());
        return dispatch(task);
    }

    // Row: comparison of the new task's priority with the current one (0 equal, 1 higher, 2 lower);
    // column: the new task's priority value. 1 interrupts, 0 queues, -1 drops the new task.
    private static final int[][] STATE_ARRAY = new int[][]{
            {1, 0, 1, 0, 0},
            {1, 1, 1, 0, 1},
            {-1, 0, -1, 0, 0}
    };

    /**
     * With no current task the state stays 0 and the task is queued. Otherwise the row comes from
     * the priority comparison and the column from the new task's priority value, which must lie in
     * 0 to 4. Example: a new task of value 2 above the current one reads row 1, column 2, giving
     * 1, so the current task is cancelled and the new one queued. A lower task of value 0 reads
     * row 2, column 0, giving -1, and is dropped. An equal task of value 0 reads 1 and still
     * interrupts.
     */
    private <I, O> Task<I, O> dispatch(final Task<I, O> task) {
        final Task<?, ?> currentTask = mDispatcher.getCurrentTask();
        int state = 0;
        if (currentTask != null) {
            final Priority taskPriority = task.getPriority();
            final Priority currentTaskPriority = currentTask.getPriority();
            if (task.getPriority().getValue() > currentTask.getPriority().getValue()) {// data>current 打断
                state = 1;
            } else if (task.getPriority().getValue() == currentTask.getPriority().getValue()) {
                state = 0;
            } else {
                state = 2;
            }
            state = STATE_ARRAY[state][task.getPriority().getValue()];
            MR2Log.i(TAG, "TaskPool currentTaskPriority: " + currentTaskPriority + ", taskPriority:" + taskPriority + "，状态" + "+" + state);
            if (state == 1) {
                currentTask.cancelByOther(task.getPriority().getValue(), task.getExtInfo(), task.getText());//丢弃当前的
                mPendingQueue.add(task);// 放到队列里面待缓存
                MR2Log.i(TAG, " data break,current size:" + mPendingQueue.size());
            }
            // A dropped task is still returned to the caller, and a TextPlayTask still gets a
            // timeout below.
            if (state == -1) {
                MR2Log.i(TAG, " data throw,current size:" + mPendingQueue.size());
                task.postPlayBeThrow();// 丢弃data
            }
        }
        if (state == 0) {
            mPendingQueue.add(task);
            MR2Log.i(TAG, "data add queue,current size:" + mPendingQueue.size());
        }
        if (task instanceof TextPlayTask) {
            final String text = ((TextPlayTask) task).getText();
            // The timeout is ceil(length × 0.6) seconds: 20 characters give 12 s, so 12000 ms.
            // Empty text gives 0 ms, and null text falls back to 30000 / 1000 = 30 s.
            final double value = (null != text) ? Math.ceil(text.length() * sTimeSpeedParam) : (double) MAX_WAIT_TIME / MILLISECOND;
            task.setTimeout((long) (MILLISECOND * value), TimeUnit.MILLISECONDS);
        }
        return task;
    }

    public List<Task<?, ?>> getTasks() {
        return getTasks(new RequestFilter() {
            @Override
            public boolean apply(final Task<?, ?> request) {
                return true;
            }
        });
    }

    /**
     * Copies the matching pending tasks into a new list under the queue's monitor. The queue's
     * iterator follows no priority order, so neither does the result.
     */
    public List<Task<?, ?>> getTasks(final RequestFilter filter) {
        final List<Task<?, ?>> matchedQueue = new LinkedList<Task<?, ?>>();

        synchronized (mPendingQueue) {
            for (final Task<?, ?> request : mPendingQueue) {
                if (filter.apply(request)) {
                    matchedQueue.add(request);
                }
            }
            return matchedQueue;
        }
    }

    /**
     * Matches only when cmd is an Integer equal to a task's hashCode, since the boxed hash is
     * compared with equals; a Long or String of the same number matches nothing.
     */
    public List<Task<?, ?>> getTasksByTag(final Object cmd) {
        return getTasks(new RequestFilter() {
            @Override
            public boolean apply(final Task<?, ?> request) {
                return objEquals(request.hashCode(), cmd);
            }
        });
    }

    public void cancelAll() {
        MR2Log.i(TAG, "stop all task");
        cancelCurrentTask(null);
        mPendingQueue.clear();
        MR2Log.i(TAG, "stop all task --end");
    }

    public void cancelOtherAndNow() {
        MR2Log.i(TAG, "stop all task");
        // The queue is emptied before the running task is cancelled, so nothing pending is left
        // for the dispatcher to take next, and emptied again for tasks added meanwhile.
        mPendingQueue.clear();
        cancelCurrentTask(null);
        mPendingQueue.clear();
        MR2Log.i(TAG, "stop all task --end");
    }

    /**
     * A null filter matches whatever task is running. Returns true only when a task was cancelled,
     * which cancel(filter) uses to skip the queue.
     */
    private boolean cancelCurrentTask(final RequestFilter filter) {
        if (mDispatcher != null) {
            final Task<?, ?> current = mDispatcher.getCurrentTask();
            if (current != null && (filter == null || filter.apply(current))) {
                current.cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * A null filter cancels nothing. When the filter hits the running task, pending tasks are not
     * checked at all, so one call stops either the current task or the matching queued tasks, not
     * both.
     */
    public void cancel(final RequestFilter filter) {
        synchronized (mPendingQueue) {
            if (filter != null) {
                if (!cancelCurrentTask(filter)) {
                    for (final Task<?, ?> request : mPendingQueue) {
                        if (filter.apply(request)) {
                            request.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a NAVI task that is both current and executing is stopped; queued NAVI tasks are left
     * alone.
     */
    public void cancelNavi() {
        cancelCurrentTask(new RequestFilter() {
            @Override
            public boolean apply(final Task<?, ?> request) {
                return request.isExecuting() && request.mPriority == Priority.NAVI;
            }
        });

    }

    public boolean isCurrentNaviTask() {
        boolean result = false;
        if (mDispatcher != null) {
            Task<?, ?> task = mDispatcher.getCurrentTask();
            if (task != null && task.getPriority() == Priority.NAVI && task.isExecuting()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null tag cancels nothing. Otherwise the tag must be an Integer equal to a task's hashCode,
     * which is the form TtsHelper.stop passes.
     */
    public void cancelByTag(final Object cmd) {
        MR2Log.i(TAG, "stop by tag" + cmd);
        cancel(new RequestFilter() {
            @Override
            public boolean apply(final Task<?, ?> request) {
                if (cmd != null) {
                    return objEquals(cmd, request.hashCode());
                }
                return false;
            }
        });
    }

    public interface RequestFilter {
        boolean apply(Task<?, ?> request);
    }
}
