package com.fenrano.api;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay drawn as one or more canvas elements (a circle's fill and border, a polygon's fill
 * and outline). The elements are added to and removed from the canvas with the shape; changes
 * made between beginSetTransaction and commitSetTransaction reach the canvas together.
 */
public abstract class BaseShape extends BaseOverlay2 {

    protected final MapContext mViewManager;
    private final List<ShapeElement> elements = new ArrayList<>();
    private final List<CanvasTask> pending = new ArrayList<>();
    private final List<Overlay> children = new ArrayList<>();
    private int transactionDepth;

    protected BaseShape(MapContext mapContext, Overlay.OverlayOptions options) {
        super(mapContext, options);
        mViewManager = mapContext;
    }

    protected void addElement(ShapeElement... shapeElements) {
        for (ShapeElement element : shapeElements) {
            element.owner = this;
            elements.add(element);
        }
    }

    /** An overlay that goes on and off the map with this one. */
    protected void addChild(Overlay child) {
        children.add(child);
        if (mParent != null) {
            child.attach(mParent);
        }
    }

    protected void beginSetTransaction() {
        transactionDepth++;
    }

    protected void commitSetTransaction() {
        if (transactionDepth == 0 || --transactionDepth > 0) {
            return;
        }
        final List<CanvasTask> tasks = new ArrayList<>(pending);
        pending.clear();
        if (tasks.isEmpty()) {
            return;
        }
        set(new CanvasTask() {
            @Override
            public void run() {
                for (CanvasTask task : tasks) {
                    task.run();
                }
            }
        });
    }

    /** An element's canvas change: held back inside a transaction, queued at once outside it. */
    void post(CanvasTask task) {
        if (transactionDepth > 0) {
            pending.add(task);
        } else {
            set(task);
        }
    }

    /** Draws the shape's lines and areas below the route, or above it. */
    public void setBellowRoute(boolean bellowRoute) {
        for (ShapeElement element : elements) {
            if (element instanceof PolylineElement) {
                ((PolylineElement) element).setBellowRoute(bellowRoute);
            } else if (element instanceof PolygonElement) {
                ((PolygonElement) element).setBellowRoute(bellowRoute);
            }
        }
    }

    /** Takes the option values every shape shares. */
    public void onUpdateOption(Overlay.OverlayOptions overlayOptions) {
        for (ShapeElement element : elements) {
            element.zIndex = overlayOptions.zIndex;
        }
    }

    @Override
    protected void onAdded() {
        for (ShapeElement element : elements) {
            element.add(mMapCanvas);
        }
        for (Overlay child : children) {
            child.attach(mParent);
        }
    }

    @Override
    protected void onRemove() {
        for (ShapeElement element : elements) {
            element.remove(mMapCanvas);
        }
        for (Overlay child : children) {
            child.detach();
        }
    }

    @Override
    protected void onSetAlpha(float alpha) {
    }

    @Override
    protected void onSetVisible(boolean visible) {
        for (ShapeElement element : elements) {
            if (element.displayId >= 0) {
                mMapCanvas.setVisibleFlag(element.displayId, visible);
            }
        }
    }

    public static class ShapeOptions extends Overlay.OverlayOptions {

        /** Hands the shape's shared values on to one of its elements. */
        public void applyTo(ShapeElement.ElementOption elementOption) {
            elementOption.zIndex = zIndex;
        }
    }
}
