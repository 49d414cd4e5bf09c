/*
 * Drives one native renderer through MapEngineJNI, addressed by nativeHandle. initialize creates
 * it, sets its size, rounds its bottom corners and installs a callback through which native code
 * asks the supplied ImageProvider for images and action bubbles. Data is added, shown, hidden and
 * removed by string key, and renderFrame draws. Every instance method except initialize does
 * nothing, or returns false, while nativeHandle is 0, both before initialize and after destroy.
 */
package com.fenrano.api;

import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.jni.DELCornerType;
import com.didi.hawaii.mapsdkv2.jni.DELStyle;
import com.didi.hawaii.mapsdkv2.jni.MapEngineJNI;
import com.didi.hawaii.mapsdkv2.jni.SwigEnlargeCallback;

class EnlargeRenderer {

    interface ImageProvider {
        LoadedImage getImage(int primaryColor, String fontName);
        LoadedImage getActionBubble(String text, int backgroundColor, int strokeColor);
    }

    /**
     * Zero means not ready; isReady and resume test it.
     */
    private long nativeHandle;
    private long jniContext;
    private boolean hasRendered = false;
    private SwigEnlargeCallback callback;

    /**
     * Width and height are truncated to whole pixels (1080.7 becomes 1080). The corner radius
     * scales with the same factor passed to the native side, for example 7 × 2.0 = 14.
     */
    public void initialize(String path, float scale, float width, float height, final ImageProvider imageProvider) {
        nativeHandle = MapEngineJNI.EnlargeCreate_Wrap(path, scale);
        jniContext = MapEngineJNI.createJNIContext();
        MapEngineJNI.DELSetSize(nativeHandle, (int) width, (int) height);
        MapEngineJNI.DELSetContextPrepared(nativeHandle);
        MapEngineJNI.DELSetCornerType(nativeHandle, DELCornerType.ELB | DELCornerType.ERB);
        MapEngineJNI.DELSetCornerRadisus(nativeHandle, 7.0f * scale);
        // Kept in a field while the renderer is ready and dropped in destroy after the native
        // object is gone.
        callback = new SwigEnlargeCallback() {
            @Override
            public Object OnGetImage(int primaryColor, String fontName) {
                return imageProvider.getImage(primaryColor, fontName);
            }

            @Override
            public Object OnGetActionBubble(String text, int bgColor, int strokeColor) {
                return imageProvider.getActionBubble(text, bgColor, strokeColor);
            }
        };
        MapEngineJNI.EnlargeSetCallback_Wrap(nativeHandle, jniContext, callback);
    }

    public void destroy() {
        if (!isReady()) {
            return;
        }

        MapEngineJNI.DELDisableDestoryThreadCheck(nativeHandle);
        MapEngineJNI.DELDestroy(nativeHandle);
        // Cleared right after DELDestroy, so a second destroy returns at the check above.
        nativeHandle = 0;
        MapEngineJNI.destroyJNIContext(jniContext);
        jniContext = 0;
        callback = null;
    }

    public void setSize(float width, float height) {
        if (!isReady()) {
            return;
        }

        // Sizes are truncated to whole pixels, as in initialize.
        MapEngineJNI.DELSetSize(nativeHandle, (int) width, (int) height);
    }

    public boolean addData(String key, byte[] data) {
        if (!isReady()) {
            return false;
        }

        // Returns the native result, or false before initialize or after destroy; the byte count
        // passed is the whole array length.
        return MapEngineJNI.EnlargeAddData_Wrap(nativeHandle, key, data, data.length);
    }

    public void show(String key, boolean enable) {
        if (!isReady()) {
            return;
        }

        MapEngineJNI.DELSetVisible(nativeHandle, key, enable);
    }

    public void removeData(String key) {
        if (!isReady()) {
            return;
        }

        MapEngineJNI.DELRemoveData(nativeHandle, key);
    }

    public void setDark(boolean dark) {
        if (!isReady()) {
            return;
        }

        // Maps the flag onto the night style or the day style.
        MapEngineJNI.DELSetStyle(nativeHandle, dark ? DELStyle.DELStyle_Night : DELStyle.DELStyle_Day);
    }

    public void resume() {
        if (nativeHandle == 0) {
            return;
        }

        MapEngineJNI.DELSetNeedsDisplay(nativeHandle);
    }

    /**
     * 检测传入的数据是否合法
     *
     * @param captureImage 待检测的数据
     * @return 外部传入的数据合法返回 true 否则返回 false
     */
    public static boolean checkDataValid(byte[] captureImage) {
        // Static and independent of nativeHandle, so it can run before initialize.
        long size = captureImage.length;
        return MapEngineJNI.EnlargeCheckData_Wrap(captureImage, size);
    }

    public boolean renderFrame() {
        if (!isReady()) {
            return false;
        }

        if (!hasRendered) {
            hasRendered = true;
        }

        return MapEngineJNI.EnlargeRenderFrameSeconds_Wrap(nativeHandle);
    }

    private boolean isReady() {
        return nativeHandle != 0;
    }
}
