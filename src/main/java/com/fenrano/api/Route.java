/*
 * Keeps a map route's drawing state (points, colors, texture, width, arrow and name data) on the
 * Java side and mirrors changes onto the map canvas. Most setters update a local field at once and
 * hand a CanvasTask to set, whose run method calls mMapCanvas with this overlay's mDisplayId.
 * onAdded creates the canvas route through addRouteArrows and then replays state gathered before
 * it existed, such as route names, the label and a pending turn arrow. onRemove drops timed
 * route-name data and the route itself, leaving mDisplayId at -2. RouteOptions carries the initial
 * configuration into the constructor, and onUpdateOption reapplies a later one.
 */
package com.fenrano.api;

import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.jni.DMapRouteArrowInfo;
import com.didi.hawaii.mapsdkv2.jni.DMapRouteArrowType;
import com.didi.hawaii.mapsdkv2.jni.HWBSRAManager;
import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Annotations.NamedClass(name = "Route")
public class Route extends Overlay {
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;


    public static final int MODE_NONE = 0;
    public static final int MODE_SELECTED = 1;
    public static final int MODE_MAX = 5;


    /**
     * Chooses updateRouteStep when true and appendRouteStep when false in setArrowPosition's task,
     * read when that task runs.
     */
    private boolean arrowFlag = false;
    /**
     * Set once from the options; only onAdded reads it, to decide whether bsraManager is created.
     */
    private boolean useBsra = false;
    private boolean bsraFlag = false;
    /**
     * Stays null unless useBsra was true when onAdded ran; setFadeProgress does nothing while it
     * is null.
     */
    private HWBSRAManager bsraManager = null;
    private boolean hollow = false;
    /**
     * A single LatLng mutated in place by setArrowPosition and returned by getArrowLocation, so
     * holders of it see later moves and setEndPoint tasks send whatever coordinates are current
     * when they run.
     */
    private LatLng arrowLocation = new LatLng(0.0, 0.0);

    @Annotations.ElementName(name = "texture")
    private MapTexture texture;

    @Annotations.ElementName(name = "colors")
    private int[] colors;

    @Annotations.ElementName(name = "color_indexes")
    private int[] colorIndexes;
    @Annotations.ElementName(name = "points")
    private LatLng[] points;
    /**
     * Copy taken at construction and never replaced; every updateRouteNames call lays names along
     * these points, not the drawn ones.
     */
    private final LatLng[] originalPoints;

    private boolean zIndexEnabled;
    @Annotations.ElementName(name = "width")
    private float width;
    private boolean showArrow;
    private String label;
    private boolean visibleFlag;
    /**
     * Same instance as the RouteOptions' arrowParams, so addTurnArrow changes are also visible
     * through that options object.
     */
    private final ArrowParams arrowParams;
    private RouteName[] routeNames;
    private LatLng arrowPosition;
    /**
     * Zero means no id: route names are not sent for it, and onRemove and onSetAlpha skip
     * removeTimed.
     */
    private long routeId;
    /**
     * Stays -1 until setArrowPosition first runs.
     */
    private int arrowSegIndex;
    private int arrowSegOffset;
    private boolean routeFlag;
    private final int renderType;


    /**
     * Takes points by reference but copies originalPoints, or points when none are given, then
     * resolves the style with copy set so later edits to the option arrays don't reach this route.
     * Nothing goes to the canvas here; onAdded does that.
     */
    public Route(MapContext context, RouteOptions opts) {
        super(context, opts, ZIndex.LEVEL_9, false);
        arrowSegIndex = -1;
        this.renderType = opts.renderType;
        points = opts.points;
        if (opts.originalPoints != null) {
            this.originalPoints = Arrays.copyOf(opts.originalPoints, opts.originalPoints.length);
        } else {
            // Fall back to a copy of the drawn points
            this.originalPoints = Arrays.copyOf(opts.points, opts.points.length);
        }
        zIndexEnabled = opts.zIndexEnabled;
        width = opts.width;
        useBsra = opts.useBsra;
        bsraFlag = opts.bsraFlag;
        showArrow = opts.showArrow;
        label = opts.label;
        visibleFlag = opts.visibleFlag;
        arrowFlag = opts.arrowFlag;
        arrowParams = opts.arrowParams;
        routeId = opts.routeId;
        routeNames = opts.routeNames;
        routeFlag = opts.routeFlag;
        applyStyle(opts.texture, opts.colorIndexes, opts.colors, true);
    }

    /**
     * Only a changed id is pushed; the task sends it with the routeFlag current at run time.
     */
    public void setRouteId(final long routeId) {
        if (this.routeId != routeId) {
            this.routeId = routeId;
            set(new CanvasTask() {
                @Override
                public void run() {
                    mMapCanvas.setLayerTimed(mDisplayId, routeId, routeFlag);
                }
            });
        }
    }

    @Override
    protected void onSetVisible(boolean visible) {
        mMapCanvas.setAnimated(mDisplayId, visible);
    }

    /**
     * Alpha above zero re-sends the stored route names for a nonzero routeId, while alpha at or
     * below zero removes the timed data for it; the alpha field is written last, after both canvas
     * calls.
     */
    @Override
    protected void onSetAlpha(float alpha) {
        mMapCanvas.setAlphaValue(mDisplayId, alpha);
        if (routeId !=0 && alpha > 0.0f){
            if(routeNames != null && routeNames.length > 0){
                mMapCanvas.updateRouteNames(mDisplayId,routeId,routeNames,originalPoints,routeFlag);
            }
        }
        if(routeId !=0 && alpha <= 0.0f){
            mMapCanvas.removeTimed(routeId);
        }
        this.alpha = alpha;
    }

    @Override
    public void setZIndex(int zIndex) {
        // Ignored entirely unless the options enabled z-index; otherwise only a changed value is
        // converted through calculateTrueZIndex with the current layer and applied.
        if (!zIndexEnabled) {
            return;
        }
        if (this.zIndex != zIndex) {
            this.zIndex = zIndex;
            setTrueZIndex(calculateTrueZIndex(mLayer, zIndex));
        }
    }

    public void setWidth(final float newWidth) {
        // Exact float comparison: only a different width produces a canvas call.
        if (width != newWidth) {
            width = newWidth;
            set(new CanvasTask() {
                @Override
                public void run() {
                    mMapCanvas.setZIndex(mDisplayId, newWidth);
                }
            });
        }
    }

    public float getWidth() {
        return width;
    }
 
    public void setVisibleFlag(final boolean visible) {
        if (visibleFlag != visible) {
            visibleFlag = visible;
            set(new CanvasTask() {
                @Override
                public void run() {
                    mMapCanvas.setZIndex(mDisplayId, visible);
                }
            });
        }
    }

    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    public void setTexture(final MapTexture newTexture) {
        // Always posts a task, even for the current texture; newTexture must be non-null because
        // run calls getName on it.
        this.texture = newTexture;
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setSnippet(mDisplayId, newTexture.getName());
            }
        });
    }

    public void setFadeProgress(final float progress) {
        // Without a bsra manager the call is dropped entirely, not deferred.
        if (bsraManager == null){
            return;
        }

        set(new CanvasTask() {
            @Override
            public void run() {
                // Raises alpha to 1 at run time and records it in the field, then sends 1 -
                // progress clamped below at zero: progress 0.25 gives 0.75, progress 1.2 gives 0.
                if (alpha < 1.0f){
                    mMapCanvas.setAlphaValue(mDisplayId, 1.0f);
                    alpha = 1.0f;
                }

                float p = 1.0f - progress;
                if(p <= 0.0f){
                    p = 0.0f;
                }

                mMapCanvas.setTextIcon(mDisplayId, texture.getName(), p, bsraManager);
            }
        });
    }

    public void setDashProgress(final float progress) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setElevation(mDisplayId, progress);
            }
        });
    }

    public void setZOrder(final int zOrder) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setSortOrder(mDisplayId, zOrder);
            }
        });
    }

    public void setAltTexture(final MapTexture texture) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setTitle(mDisplayId, texture.getName());
            }
        });
    }

    public void setFlatAlpha(final float alpha, final boolean flag) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setLayerFloat(mDisplayId, alpha, flag);
            }
        });
    }

    public void updatePoints(LatLng[] newPoints, int[] newColorIndexes, int[] newColors) {
        // Keeps the current texture; the texture passed on must be non-null, as in
        // updatePointsAndTexture.
        updatePointsAndTexture(newPoints, newColorIndexes, newColors, texture);
    }

    public void updatePointsAndTexture(final LatLng[] newPoints, final int[] newColorIndexes, final int[] newColors, final MapTexture newTexture) {
        // Arrays are stored by reference (copy is false in applyStyle). The task passes the
        // caller's arrays and texture as given, so newTexture must be non-null even though
        // applyStyle itself would fall back for a null one.
        this.points = newPoints;
        applyStyle(newTexture, newColorIndexes, newColors, false);
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.updateRouteArrows(mDisplayId, newPoints, newColors, newColorIndexes, newTexture.getName());
            }
        });
    }


    public LatLng[] getPoints() {
        return points;
    }

    public LatLng[] getOriginalPoints() {
        return originalPoints;
    }

    public void setArrowEnabled(final boolean showArrow) {
        // Only a change is forwarded to setEnabledFlag.
        if (this.showArrow != showArrow){
            this.showArrow = showArrow;
            set(new CanvasTask() {
                @Override
                public void run() {
                    mMapCanvas.setEnabledFlag(mDisplayId, showArrow);
                }
            });
        }
    }
 
    public boolean hasArrow() {
        return showArrow;
    }

    public void setArrowPosition(final int segIndex,final int segOffset,final LatLng position) {
        // A null position is ignored and the stored segment data stays as it was. Index, offset
        // and position are kept so setArrowFlag can replay them; the coordinates are copied into
        // the shared arrowLocation rather than replacing it.
        if (position == null) {
            return;
        }
        this.arrowSegIndex = segIndex;
        this.arrowSegOffset = segOffset;
        this.arrowPosition = position;
        this.arrowLocation.longitude = position.longitude;
        this.arrowLocation.latitude = position.latitude;
        set(new CanvasTask() {
            @Override
            public void run() {
                if (arrowFlag){
                    mMapCanvas.updateRouteStep(mDisplayId, segIndex, segOffset, position, routeId, routeFlag);
                }else{
                    mMapCanvas.appendRouteStep(mDisplayId, segIndex, segOffset, position, routeId, routeFlag);
                }
                mMapCanvas.setEndPoint(mDisplayId, arrowLocation);
            }
        });
    }

    public int getArrowSegIndex(){
        return this.arrowSegIndex;
    }

    public void setArrowFlag(boolean arrowFlag){
        // The flag alone never reaches the canvas; it takes effect through the replayed
        // setArrowPosition, which does nothing until a first position has been set because
        // arrowPosition starts null.
        this.arrowFlag = arrowFlag;
        // Re-apply the last arrow position with the new mode
        LatLng pos = this.arrowPosition;
        if(pos != null){
            setArrowPosition(this.arrowSegIndex, this.arrowSegOffset, pos);
        }
    }

    public boolean isArrowFlag(){
        return this.arrowFlag;
    }

    public void addTurnArrow(final int pointIndex, final double arrowOffsetRatio, final int actionLength, final int maxActionLength, final int maxPreActionLength, final int arrowType, final int useNewLength) {
        // Records every argument so onAdded can replay the arrow on a route added later, then
        // builds the arrow info at once and posts it. The ratio becomes an integer percentage by
        // truncation: 0.375 gives 37 and 0.999 gives 99.
        arrowParams.pointIndex = pointIndex;
        arrowParams.arrowOffsetRatio = arrowOffsetRatio;
        arrowParams.actionLength = actionLength;
        arrowParams.maxActionLength = maxActionLength;
        arrowParams.maxPreActionLength = maxPreActionLength;
        arrowParams.arrowType = arrowType;
        arrowParams.useNewLength = useNewLength;
        final int offsetRatio = (int) (100.0 * arrowOffsetRatio);
        final DMapRouteArrowInfo info = new DMapRouteArrowInfo();
        info.setSegIndex(pointIndex);
        info.setOffsetRatio(offsetRatio);
        info.setActionLength(actionLength);
        info.setMaxActionLength(arrowParams.maxActionLength);
        info.setMaxPreActionLength(maxPreActionLength);
        info.setType(DMapRouteArrowType.swigToEnum(arrowType));
        info.setUseNewLen(useNewLength);
        HWLog.i("3dArrow", "addTurnArrow4:" + pointIndex + "," + offsetRatio + "," + actionLength + "," + arrowParams.maxActionLength + "," + maxPreActionLength + "," + arrowType + "," + useNewLength);
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setArrowInfo(mDisplayId, info);
            }
        });
    }

    public void clearTurnArrow() {
        // Sends pointIndex -1, the value ArrowParams starts with, so onAdded also skips replaying
        // an arrow after a clear; type 1 is passed as given.
        addTurnArrow(-1, 0.0, 0, 0, 0, 1, 0);
    }

    public void setTextureVisible(final boolean flag) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setDebugFlag(mDisplayId, flag);
            }
        });
    }

    public void setColors(int[] indexes, int[] colors) {
        // Re-sends the current points with the new colors and the current texture.
        updatePoints(points, indexes, colors);
    }

    public int[] getColorIndexes() {
        return colorIndexes;
    }

    public int[] getColors() {
        return colors;
    }

    public void setRouteNamesAndId(final RouteName[] newNames, final long id) {
        // routeId changes even when newNames is empty, but then nothing is posted; a null newNames
        // throws NullPointerException at the length check. The task tests alpha when it runs, and
        // since the names are stored, onSetAlpha re-sends them for a later positive alpha.
        routeId = id;
        if(newNames.length > 0){
            this.routeNames = newNames;
            set(new CanvasTask() {
                @Override
                public void run() {
                    if (id !=0 && alpha > 0.0f){
                        if(newNames != null && newNames.length > 0){
                            mMapCanvas.updateRouteNames(mDisplayId,id,newNames,originalPoints,routeFlag);
                        }
                    }
                }
            });
        }
    }

    public RouteName[] getRouteNames(){
        return routeNames;
    }

    public LatLng getArrowLocation(){
        return this.arrowLocation;
    }
 
    public void clearRouteNames() {
        // Names are cleared locally at once; the task reads routeId when it runs, so it removes
        // whatever id is current then.
        routeNames = null;
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.removeTimed(routeId);
            }
        });
    }

    @Override
    protected void onUpdateOption(OverlayOptions options) {
        // Arrow, width and visibility go through their setters, which skip unchanged values, while
        // points are always re-sent. If colors, indexes or texture is missing, color 0 spans all
        // points and the current texture is kept: 10 points give indexes {0, 9}.
        super.onUpdateOption(options);
        if (options instanceof RouteOptions) {
            RouteOptions routeOptions = (RouteOptions) options;
            setArrowEnabled(routeOptions.showArrow);
            setWidth(routeOptions.width);
            setVisibleFlag(routeOptions.visibleFlag);

            int[] colors = routeOptions.colors;
            int[] colorIndexes = routeOptions.colorIndexes;
            MapTexture texture = routeOptions.texture;
            LatLng[] points1 = routeOptions.points;
            if (colors == null || colorIndexes == null || texture == null) {
                colors = new int[]{0};
                colorIndexes = new int[]{0, routeOptions.points.length - 1};
                placeholder(colors, colorIndexes, routeOptions.points, this.texture);
                updatePoints(points1, colorIndexes, colors);
            } else {
                placeholder(colors, colorIndexes, routeOptions.points, texture);
                updatePointsAndTexture(points1, colorIndexes, colors, texture);
            }
        }
    }

  // Intentionally empty.
  private static void placeholder(int[] colors, int[] colorIndexes, LatLng[] points, MapTexture texture) {
  }

  @Override
    protected void onAdded() {
        // Runs after super.onAdded; bsraManager is created first because addRouteArrows takes it,
        // and every later call needs the display id it returns. The follow-up calls replay stored
        // state: names only for a nonzero routeId and positive alpha, the label when non-empty, a
        // turn arrow unless pointIndex is -1, and the raw zIndex as base layer when z-index is
        // enabled.
        super.onAdded();
        
        if (useBsra) {
            bsraManager = new HWBSRAManager();
        }
        // Passes the converted z-index from calculateTrueZIndex, whereas setBaseLayer below
        // receives zIndex unconverted.
        mDisplayId = mMapCanvas.addRouteArrows(points, colors, colorIndexes, texture.getName(), width, calculateTrueZIndex(mLayer, zIndex), alpha, showArrow, visibleFlag, renderType, routeId,routeFlag,bsraManager,bsraFlag);
        if (routeId !=0 && alpha > 0.0f){
            if(routeNames != null && routeNames.length > 0){
                mMapCanvas.updateRouteNames(mDisplayId,routeId,routeNames,originalPoints,routeFlag);
            }
        }
        if (!TextUtils.isEmpty(label)) {
            mMapCanvas.setIconName(mDisplayId, label);
        }
        // Restore a turn arrow set before the route was added
        if (arrowParams.pointIndex != -1) {
            final DMapRouteArrowInfo info = new DMapRouteArrowInfo();
            info.setSegIndex(arrowParams.pointIndex);
            info.setOffsetRatio((int) (100.0 * arrowParams.arrowOffsetRatio));
            info.setActionLength(arrowParams.actionLength);
            info.setMaxActionLength(arrowParams.maxActionLength);
            info.setMaxPreActionLength(arrowParams.maxPreActionLength);
            info.setType(DMapRouteArrowType.swigToEnum(arrowParams.arrowType));
            info.setUseNewLen(arrowParams.useNewLength);
            mMapCanvas.setArrowInfo(mDisplayId, info);
        }
        if (zIndexEnabled) {
            mMapCanvas.setBaseLayer(mDisplayId, zIndex);
        }
    }

    public void setHollow(final boolean hollow) {
        // Only a change is forwarded to setAutoRefresh.
        if (this.hollow != hollow){
            this.hollow = hollow;
            set(new CanvasTask() {
                @Override
                public void run() {
                    mMapCanvas.setAutoRefresh(mDisplayId, hollow);
                }
            });
        }
    }

    public void setOpacityFactor(final float opacityFactor) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setMinZoom(mDisplayId, opacityFactor);
            }
        });
    }

    @Override
    protected void onRemove() {
        // Timed route-name data goes before the route. The id is read into a local first because
        // the field becomes -2 before removeRoute receives the old value.
        super.onRemove();
        if (routeId!=0){
            mMapCanvas.removeTimed(routeId);
        }

        int displayId = mDisplayId;
        // -2 marks the overlay as removed
        mDisplayId = -2;
        mMapCanvas.removeRoute(displayId);
    }

    public void setDashStyle(final int a, final int b, final float c, final int d, final float e) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.updateCircleStyle(mDisplayId, a, b, c, d, e);
            }
        });
    }

    public LatLng toLatLng(final int x, final int y, final LatLng origin) {
        // Unlike the setters, this submits a Callable to the parent and returns the value
        // futureGet takes from the resulting future; the conversion uses this route's display id.
        return futureGet(getParent().submit(new Callable<LatLng>() {
            @Override
            public LatLng call() throws Exception {
                return computeLatLng();
            }

            public LatLng computeLatLng() {
                return mMapCanvas.screenToLatLng(mDisplayId, x, y, origin);
            }
        }));
    }

    public void setSegmentFlag(final int index, final boolean flag) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setLayerFlag(
                    mDisplayId,
                    index,
                    flag
                );
            }
        });
    }

    public void setRoutePattern(final int type) {
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setStackLevel(mDisplayId, type);
            }
        });
    }

    @Override
    protected JSONObject onDumpInfo() throws JSONException {
        // Builds an object whose screenXy array holds one {x, y} entry per drawn point, in point
        // order, from the first two values toScreenLocationSafe returns; empty points give an
        // empty array.
        JSONObject jsonObject = new JSONObject();
        JSONArray arrayScreen = new JSONArray();
        for (LatLng latLng : points) {

            float[] screenArr = toScreenLocationSafe(latLng);

            JSONObject itemScreen = new JSONObject();

            itemScreen.put("x", screenArr[0]);
            itemScreen.put("y", screenArr[1]);

            arrayScreen.put(itemScreen);
        }
        jsonObject.put("screenXy", arrayScreen);
        return jsonObject;
    }

    /**
     * Applies the texture and colors; if any of them is missing, a single-color default style is used.
     */
    private void applyStyle(MapTexture texture, int[] indexes, int[] colors, boolean copy) {
        if (texture != null && indexes != null && colors != null) {
            placeholder(colors, indexes, points, this.texture);
            // copy is true only from the constructor; updates keep the caller's arrays, so later
            // edits to them change what getColors and getColorIndexes return.
            if (copy) {
                colorIndexes = Arrays.copyOf(indexes, indexes.length);
                this.colors = Arrays.copyOf(colors, colors.length);
            } else {
                colorIndexes = indexes;
                this.colors = colors;
            }
            this.texture = texture;
        } else {
            // Fallback spans the whole route with color 0: 5 points give indexes {0, 4}. points
            // must already be assigned, which the constructor and updatePointsAndTexture both do
            // before calling here.
            this.colors = new int[]{0};
            colorIndexes = new int[]{0, points.length - 1};
            this.texture = ColorTextureConstants.COLOR_TEXTURE;
        }
    }

    /**
     * Mutable configuration read by the Route constructor and by onUpdateOption; points defaults
     * to an empty array and visibleFlag to true.
     */
    public static final class RouteOptions extends OverlayOptions {

        private LatLng[] points = new LatLng[0];
        private LatLng[] originalPoints;
        private int[] colors;

        private int[] colorIndexes;

        private float width;
        private MapTexture texture;

        private boolean showArrow;
        private boolean useBsra = false;
        private boolean bsraFlag = false;
        private boolean zIndexEnabled = false;

        private boolean visibleFlag = true;
        /**
         * Each options object owns one ArrowParams, handed by reference to the Route built from
         * it.
         */
        private final ArrowParams arrowParams = new ArrowParams();
        private String label;
        private RouteName[] routeNames;
        private long routeId;
        private boolean routeFlag;
        private boolean arrowFlag = false;
        private int renderType;

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setOriginalPoints(LatLng[] originalPoints) {
            this.originalPoints = originalPoints;
        }

        public void setBsra(boolean enable){
            this.useBsra = enable;
        }

        public void setBsraFlag(boolean enable){
            this.bsraFlag = enable;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setZIndexEnabled(boolean zIndexEnabled) {
            this.zIndexEnabled = zIndexEnabled;
        }
 
        public void setVisibleFlag(boolean visibleFlag) {
            this.visibleFlag = visibleFlag;
        }

        public void setArrowFlag(boolean arrowFlag){
            this.arrowFlag = arrowFlag;
        }

        /**
         * All three must be non-null for Route to use them; if any is null, the whole style falls
         * back to the single-color default.
         */
        public void setStyle(int[] indexes, int[] colors, MapTexture texture) {
            this.texture = texture;
            this.colors = colors;
            this.colorIndexes = indexes;
        }
 
        public void setRenderType(int renderType){
            this.renderType = renderType;
        }

        public void setRouteNames(RouteName[] names) {
            this.routeNames = names;
        }

        public void setRouteId(long id){
            this.routeId = id;
        }

        public void setRouteFlag(boolean flag){
            this.routeFlag = flag;
        }
    }

    /**
     * SOURCE retention: the compiler discards these annotations, so they are not visible at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker2 {
    }

    /**
     * Last turn-arrow arguments from addTurnArrow; pointIndex -1 means no arrow, which onAdded
     * checks before replaying. The private constructor is still reachable from the enclosing
     * Route, where RouteOptions creates one.
     */
    static class ArrowParams {

        private double arrowOffsetRatio;
        private int pointIndex = -1;
        private int actionLength;
        private int maxActionLength;
        private int maxPreActionLength;
        private int arrowType;
        private int useNewLength;

        private ArrowParams() {
        }

    }
}
