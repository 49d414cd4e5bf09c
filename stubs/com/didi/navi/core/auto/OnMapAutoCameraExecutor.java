// Stand-in for the navigation engine's camera executor interface (com.didi.navi.core.auto.OnMapAutoCameraExecutor, not
// in the tree): moves the map camera to a step and tells the listener when it is there.
package com.didi.navi.core.auto;

import com.fenrano.api.MarkerAnimation;

public interface OnMapAutoCameraExecutor {

    void executeAction(MapAutoCameraDescriptor camera, MarkerAnimation.AnimationListener listener);

    /** The camera the map shows now. */
    MapAutoCameraDescriptor getContextParam();
}
