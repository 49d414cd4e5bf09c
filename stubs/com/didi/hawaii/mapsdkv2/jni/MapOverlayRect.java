// Stand-in for the map engine's native (SWIG) interface, not in the tree: one image rect of a collision overlay.
package com.didi.hawaii.mapsdkv2.jni;

public class MapOverlayRect {
    private float anchorX;
    private float anchorY;
    private int width;
    private int height;
    private String name;

    public void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
