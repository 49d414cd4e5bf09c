/*
 * Fans out Choreographer frame callbacks to registered listeners, with one dispatcher per thread
 * held in a ThreadLocal. A single self-reposting callback runs while listeners exist: addListener
 * starts it on an empty list, and doFrame dispatches and then reposts only if listeners remain, so
 * the chain ends once the last listener is removed. getInstance must run on a thread with a
 * Looper, because Choreographer.getInstance requires one.
 */
package com.fenrano.api;

import android.view.Choreographer;

import java.util.ArrayList;

/**
 * 帧绘制内容分发器
 */
public class FrameDispatcher {

    /**
     * 每个线程一个FrameDispatcher
     */
    public static final ThreadLocal<FrameDispatcher> sThreadInstance = new ThreadLocal<>();

    public static FrameDispatcher getInstance() {
        if (sThreadInstance.get() == null) {
            FrameDispatcher dispatcher = new FrameDispatcher();
            // Creating the wrapper here binds the calling thread's Choreographer before the
            // instance is stored.
            dispatcher.getChoreographerWrapper();
            sThreadInstance.set(dispatcher);
        }
        return sThreadInstance.get();
    }

    private final ArrayList<FrameListener> listeners = new ArrayList<>();

    public void addListener(FrameListener listener) {
        // 尚无监听器时，启动帧回调
        if (listeners.size() == 0) {
            // Dropping any still-pending callback first, such as one left posted after the last
            // listener was removed, keeps just one callback chain.
            getChoreographerWrapper().choreographer.removeFrameCallback(frameCallback);
            getChoreographerWrapper().postFrameCallback(frameCallback);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FrameListener listener) {
        listeners.remove(listener);
    }

    private void dispatchFrame(long frameTimeNanos) {
        // N fixes the count at entry, so listeners added during a frame wait until the next frame;
        // the size check ends the loop if listeners are removed mid-dispatch.
        for (int i = 0, N = listeners.size(); i < N && i < listeners.size(); i++) {
            final FrameListener listener = listeners.get(i);
            if (listener != null) {
                listener.onFrame(frameTimeNanos);
            }
        }
    }

    private ChoreographerWrapper choreographerWrapper;

    private ChoreographerWrapper getChoreographerWrapper() {
        if (choreographerWrapper == null) {
            choreographerWrapper = new ChoreographerWrapper();
        }
        return choreographerWrapper;
    }

    class ChoreographerWrapper {
        final Choreographer choreographer;

        private ChoreographerWrapper() {
            this.choreographer = Choreographer.getInstance();
        }

        public void postFrameCallback(Choreographer.FrameCallback callback) {
            choreographer.postFrameCallback(callback);
        }

        @SuppressWarnings("SameParameterValue")
        public void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis) {
            choreographer.postFrameCallbackDelayed(callback, delayMillis);
        }
    }

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            dispatchFrame(frameTimeNanos);
            if (listeners.size() > 0) {
                getChoreographerWrapper().postFrameCallback(this);
            }
        }
    };

    /**
     * 帧任务监听器
     */
    interface FrameListener {
        void onFrame(long frameTimeNanos);
    }
}
