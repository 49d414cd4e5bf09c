// Stand-in for the map engine's GL host view (the renderer's view is not in the tree): only the lifecycle
// callback that a render root such as EnlargeViewRoot implements and the view calls.
package com.fenrano.api;

public interface RenderHost {

    interface RenderHostCallback {
        void onDestroy();

        void onResume();

        void onPause();

        void onStart();

        void onStop();

        void onHostSizeChanged(int width, int height);
    }
}
