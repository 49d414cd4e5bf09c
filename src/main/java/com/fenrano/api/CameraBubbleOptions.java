package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class CameraBubbleOptions extends BaseBubbleBitmapOpt {

    private final int cameraType;

    public CameraBubbleOptions(long id, String entityName, int type) {
        super(entityName, id);
        cameraType = type;
    }

    public int getCameraType() {
        return cameraType;
    }

    @Override
    public String getResourcePaths() {
        // The camera type is not part of the key, so options that differ only in type produce the
        // same key.
        return super.toString() + "camera|";
    }
}
