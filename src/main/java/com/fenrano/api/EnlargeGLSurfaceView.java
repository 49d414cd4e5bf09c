package com.fenrano.api;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL surface of the enlarged-junction view; its EGL hooks are GLSurfaceView's.
 */
public class EnlargeGLSurfaceView extends GLSurfaceView {
    public EnlargeGLSurfaceView(Context context) {
        super(context);
    }
}
