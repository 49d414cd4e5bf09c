// Stand-in for the map engine's GL renderer (com.didi.hawaii.mapsdkv2.MapRender, not in the tree): its render
// thread is a plain HandlerThread that runs the queued events in order; a frame request is only counted, as
// nothing is drawn.
package com.didi.hawaii.mapsdkv2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class MapRender {

    private final Context context;
    private final Handler renderHandler;
    private final AtomicInteger renderRequests = new AtomicInteger();

    public MapRender(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("GLThread");
        thread.setDaemon(true);
        thread.start();
        renderHandler = new Handler(thread.getLooper());
    }

    public Context getContext() {
        return context;
    }

    /** Runs the event on the render thread. */
    public void queueEvent(Runnable event) {
        renderHandler.post(event);
    }

    /** Runs the event on the render thread before the next frame, and asks for that frame. */
    public void queueRenderEvent(Runnable event) {
        renderHandler.post(event);
        requestRender();
    }

    public void requestRender() {
        renderRequests.incrementAndGet();
    }

    /** How many frames were asked for. */
    public int getRenderRequests() {
        return renderRequests.get();
    }
}
