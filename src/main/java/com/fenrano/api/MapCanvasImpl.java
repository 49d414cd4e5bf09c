package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.jni.DMapNetworkType;

/**
 * The map canvas as its host drives it: frames, map mode and resources, snapshots, the native
 * handles and the release at the end.
 */
interface MapCanvasImpl {

    /** Whether the mode needs the map resources fetched again. */
    boolean applyMapMode(int mode);

    /** Draws one frame; true when another one is needed. */
    boolean drawFrame();

    void setNetworkType(DMapNetworkType type);

    void updateMapResource(String country);

    Bitmap snapshot(int width, int height, Bitmap.Config config);

    long getWorldHandle();

    long getBusinessHandle();

    void release(Thread thread);
}
