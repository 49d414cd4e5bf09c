package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

import java.util.ArrayList;
import java.util.List;

public class CameraBubbleOptions extends BaseBubbleBitmapOpt {

    private final int cameraType;
    private List<String> fileNames = new ArrayList<>();

    public CameraBubbleOptions(long id, String entityName, int type) {
        super(entityName, id);
        cameraType = type;
    }

    public int getCameraType() {
        return cameraType;
    }

    @Override
    public String getResourcePaths() {
        // The camera type is part of the key, so options that differ only in type produce
        // different keys.
        return super.toString() + "camera|" + cameraType + "|";
    }

    /** The images the bubble is drawn from, bottom first. */
    public void setFileNams(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFileNames() {
        return fileNames;
    }
}
