/*
 * Creates and destroys EGL contexts for EnlargeGLSurfaceView, asking for client version 3, an
 * OpenGL ES 3 context. Failures are logged with eglGetError. createContext still hands
 * EGL_NO_CONTEXT back to its caller, and destroyContext returns normally even when destruction
 * fails or throws.
 */
package com.fenrano.api;

import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGLContext 工厂类。用于创建 EGLContext 。
 */
public final class EnlargeEglContextFactory implements EnlargeGLSurfaceView.EGLContextFactory {

    private static final int ENLARGE_EGL_CONTEXT_VERSION = 3;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, ENLARGE_EGL_CONTEXT_VERSION,
                EGL14.EGL_NONE};

        // EGL_NO_CONTEXT as the share context means no objects are shared with another context.
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        if (context == EGL10.EGL_NO_CONTEXT) {
            Log.d("EnlargeEGL", "eglCreateContext Error! eglGetError: " + egl.eglGetError());
        }

        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        try {
            if (!egl.eglDestroyContext(display, context)) {
                Log.d("EnlargeEGL", "eglDestroyContext Error! eglGetError: " + egl.eglGetError());
            }
        } catch (Exception e) {
            Log.d("EnlargeEGL", " Exception Message: " + e.getMessage());
        }
    }

}
