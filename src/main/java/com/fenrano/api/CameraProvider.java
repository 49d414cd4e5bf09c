/*
 * Keyframe source polled by CameraAnimationThread: getNewCamera when ready, getCamera otherwise.
 */
package com.fenrano.api;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraProvider {


    boolean isReady();

    boolean hasNewCamera();

    MapAutoCameraDescriptor getCamera();

    MapAutoCameraDescriptor getNewCamera();

}
