package com.fenrano.api;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

/**
 * Told when the animated camera has reached an in-between step, and when it has reached a
 * planned camera.
 */
public interface CameraListener {

    void onMoveEnd(MapAutoCameraDescriptor camera);

    void onFinish(MapAutoCameraDescriptor camera);
}
