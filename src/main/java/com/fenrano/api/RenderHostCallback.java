package com.fenrano.api;

import android.graphics.Bitmap;
import android.os.Handler;

import com.didi.map.base.bubble.BubbleManager;

import java.util.concurrent.Future;

/**
 * A map's render root as its host view and the map drive it: children, queues, frames, the
 * lifecycle and inspection.
 */
public interface RenderHostCallback {

    int addChildren(Overlay... children);

    Overlay findChildById(String id);

    BaseMapView getBaseMap();

    ServiceContainer getMapContext();

    Handler getMainHandler();

    /** Queues the task on the render thread; false when it was dropped. */
    boolean post(CanvasTask task);

    void onResume();

    void onPauseMap();

    void onStart();

    void onStop();

    void destroy();

    void onHostSizeChanged(int width, int height);

    void addFrameListener(FrameListener listener);

    void removeFrameListener(FrameListener listener);

    void setFps(int fps);

    void setFpsMode(int mode);

    int getFps();

    void setRenderProfile(RenderProfile profile);

    TaskRunner getTaskRunner();

    Future<Bitmap> captureBitmap();

    Future<Boolean> dumpInspectInfo(InspectHelper inspectHelper, BubbleManager bubbleManager);

    long getVirtualMap();
}
