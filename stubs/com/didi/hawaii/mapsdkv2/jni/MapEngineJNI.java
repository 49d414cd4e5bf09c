// Stand-in for the map engine's native (SWIG) interface, not in the tree: the junction
// enlargement renderer. Handles are counters, each keeps its size, style, corner, visible keys and data;
// frames draw nothing (the plain stand-in has no junction pictures), so renderFrame reports no frame drawn.
package com.didi.hawaii.mapsdkv2.jni;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class MapEngineJNI {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private static final Map<Long, Enlarge> ENLARGES = new HashMap<>();

    private static final class Enlarge {
        int width;
        int height;
        int style;
        int cornerType;
        float cornerRadius;
        boolean prepared;
        SwigEnlargeCallback callback;
        final Map<String, byte[]> data = new HashMap<>();
        final Set<String> visible = new HashSet<>();
    }

    private MapEngineJNI() {
    }

    private static synchronized Enlarge enlarge(long handle) {
        Enlarge e = ENLARGES.get(handle);
        if (e == null) {
            throw new IllegalStateException("no enlarge renderer " + handle);
        }
        return e;
    }

    public static synchronized long EnlargeCreate_Wrap(String path, float scale) {
        long handle = NEXT_HANDLE.getAndIncrement();
        ENLARGES.put(handle, new Enlarge());
        return handle;
    }

    public static long createJNIContext() {
        return NEXT_HANDLE.getAndIncrement();
    }

    public static void destroyJNIContext(long context) {
    }

    public static void DELSetSize(long handle, int width, int height) {
        Enlarge e = enlarge(handle);
        e.width = width;
        e.height = height;
    }

    public static void DELSetContextPrepared(long handle) {
        enlarge(handle).prepared = true;
    }

    public static void DELSetCornerType(long handle, int cornerType) {
        enlarge(handle).cornerType = cornerType;
    }

    public static void DELSetCornerRadisus(long handle, float radius) {
        enlarge(handle).cornerRadius = radius;
    }

    public static void EnlargeSetCallback_Wrap(long handle, long context, SwigEnlargeCallback callback) {
        enlarge(handle).callback = callback;
    }

    public static void DELDisableDestoryThreadCheck(long handle) {
    }

    public static synchronized void DELDestroy(long handle) {
        ENLARGES.remove(handle);
    }

    /** Keeps the data under its key; empty data is refused. */
    public static boolean EnlargeAddData_Wrap(long handle, String key, byte[] data, int length) {
        if (!EnlargeCheckData_Wrap(data, length)) {
            return false;
        }
        enlarge(handle).data.put(key, data);
        return true;
    }

    public static void DELSetVisible(long handle, String key, boolean visible) {
        Enlarge e = enlarge(handle);
        if (visible && e.data.containsKey(key)) {
            e.visible.add(key);
        } else {
            e.visible.remove(key);
        }
    }

    public static void DELRemoveData(long handle, String key) {
        Enlarge e = enlarge(handle);
        e.data.remove(key);
        e.visible.remove(key);
    }

    public static void DELSetStyle(long handle, int style) {
        enlarge(handle).style = style;
    }

    public static void DELSetNeedsDisplay(long handle) {
    }

    public static boolean EnlargeCheckData_Wrap(byte[] data, long size) {
        return data != null && size > 0 && size <= data.length;
    }

    public static boolean EnlargeRenderFrameSeconds_Wrap(long handle) {
        // Whether a picture is shown, so the host keeps asking for frames while one is.
        return !enlarge(handle).visible.isEmpty();
    }
}
