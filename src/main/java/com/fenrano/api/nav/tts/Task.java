package com.fenrano.api.nav.tts;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One unit of TaskPool work. The dispatcher runs execute(): it posts the start, runs onExecute
 * and, for a task whose result arrives later (isInnerAsyncCall), waits for mCatchResultListener or
 * the timeout; then it posts the completion unless the task was cancelled. Higher priority values
 * run first, then the order of adding.
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {

    private static final long DEFAULT_TIMEOUT_MS = 30000;

    protected Priority mPriority = Priority.INVALID;
    protected String mEventId;
    protected String mVoiceId;
    protected String mBusinessType;
    protected String mExtInfo;
    protected volatile boolean mIsCanceled = false;
    protected Result.Listener<O> mCatchResultListener;

    private TaskPool mTaskPool;
    private int mSequence;
    private long mTimeoutMs = DEFAULT_TIMEOUT_MS;
    private volatile boolean mExecuting = false;
    private final CountDownLatch mDone = new CountDownLatch(1);

    protected abstract O onExecute(Result.Listener<O> listener) throws Exception;

    public abstract boolean isFilterPlayData(I data);

    public abstract void postPlayStart();

    public abstract void postPlayComplete();

    public abstract void postPlayBeThrow();

    public abstract String getText();

    public final O execute() throws Exception {
        if (mIsCanceled) {
            return null;
        }
        mExecuting = true;
        mCatchResultListener = new Result.Listener<O>() {
            @Override
            public void onResult(O result) {
                mDone.countDown();
            }
        };
        try {
            postPlayStart();
            O result = onExecute(mCatchResultListener);
            if (isInnerAsyncCall()) {
                mDone.await(mTimeoutMs, TimeUnit.MILLISECONDS);
            }
            if (!mIsCanceled) {
                postPlayComplete();
            }
            return result;
        } finally {
            mExecuting = false;
        }
    }

    /**
     * Marks the task cancelled; a waiting dispatcher is woken when ifNotifyThreadOnCancel allows,
     * otherwise the task's own stop reports the result.
     */
    public void cancel() {
        markCanceled();
    }

    /**
     * Cancelled because a task of priority value {@code type} took its place.
     */
    public void cancelByOther(int type, String extInfo, String text) {
        markCanceled();
    }

    private void markCanceled() {
        mIsCanceled = true;
        if (ifNotifyThreadOnCancel()) {
            mDone.countDown();
        }
    }

    public boolean ifNotifyThreadOnCancel() {
        return true;
    }

    public boolean isInnerAsyncCall() {
        return false;
    }

    public boolean isExecuting() {
        return mExecuting;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public void setTaskPool(TaskPool taskPool) {
        mTaskPool = taskPool;
    }

    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    public void setTimeout(long timeout, TimeUnit unit) {
        mTimeoutMs = unit.toMillis(timeout);
    }

    @Override
    public int compareTo(Task<?, ?> other) {
        if (mPriority.getValue() != other.mPriority.getValue()) {
            return other.mPriority.getValue() - mPriority.getValue();
        }
        return mSequence - other.mSequence;
    }
}
