package com.fenrano.api;

/**
 * One canvas item of a BaseShape. It keeps its values; while it is on the canvas a change is
 * drawn again through its shape (display id -1 before it is added, -2 once removed).
 */
public abstract class ShapeElement {

    protected final MapContext mapContext;
    BaseShape owner;
    int displayId = -1;
    float zIndex;
    int color;

    protected ShapeElement(MapContext mapContext, ElementOption option) {
        this.mapContext = mapContext;
        this.zIndex = option.zIndex;
        this.color = option.color;
    }

    /** Adds the element to the canvas and returns its display id. */
    protected abstract int onAdd(MapApi canvas);

    void add(MapApi canvas) {
        displayId = onAdd(canvas);
    }

    void remove(MapApi canvas) {
        if (displayId >= 0) {
            canvas.removeOverlay(displayId);
        }
        displayId = -2;
    }

    /** Draws the element again with its current values, once it is on the canvas. */
    protected void update() {
        if (owner == null) {
            return;
        }
        final MapApi canvas = mapContext.getMapCanvas();
        owner.post(new CanvasTask() {
            @Override
            public void run() {
                if (displayId >= 0) {
                    canvas.removeOverlay(displayId);
                    displayId = onAdd(canvas);
                }
            }
        });
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        update();
    }

    public static class ElementOption {
        float zIndex;
        int color;

        public void setColor(int color) {
            this.color = color;
        }
    }
}
