// Stand-in for the navigation engine's camera executor (com.didi.navi.core.auto.OnMapAutoCameraExecutor, not
// served): moves the map camera and tells where it stands.
package com.didi.navi.core.auto;

import com.fenrano.api.MarkerAnimation;

public interface OnMapAutoCameraExecutor {
    void executeAction(MapAutoCameraDescriptor camera, MarkerAnimation.AnimationListener listener);

    MapAutoCameraDescriptor getContextParam();
}
