/*
 * Renders weighted geographic points as 256-pixel heat-map tiles for a map canvas. setPoints or
 * the constructor supplies the points, and the first provideBitmap call after a change builds a
 * HeatData index from them lazily, inside a lock on this overlay. For each tile request, that
 * index gathers the samples around the tile and sums them into grid cells. The overlay then stamps
 * a radial fade matrix for each cell into a float buffer and maps each positive sum to an ARGB
 * pixel. setPoints and onRemove drop the cached index so that the next tile request rebuilds it.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.didi.map.common.utils.MathBaseUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用热力图
 */
public class HeatMapOverlay extends AbstractOverlay {

    /**
     * Side length in pixels of every produced bitmap, and the width of the color and heat buffers
     * built for each tile.
     */
    private static final int TILE_SIZE = 256;

    private static final int UNIT = 1;

    /**
     * Cached spatial index of the current points; it is built on demand in provideBitmap, set to
     * null whenever the points change or the overlay is removed, and read or written only while
     * holding the lock on this overlay.
     */
    private HeatData heatData;

    /**
     * Half the side of the square fade stamp in tile pixels, so the stamp covers 2*radius by
     * 2*radius pixels.
     */
    private int radius;
    private List<WeightedLatLng> points;

    /**
     * When null, provideBitmap falls back to createFadeMatrix and toColorArray, and colorRamp is
     * then not consulted.
     */
    private HeatConfig.FadeRenderer fadeRenderer;
    private HeatConfig.ColorRamp colorRamp;


    /**
     * Copies the option fields once, so later changes to the options object do not reach this
     * overlay.
     */
    public HeatMapOverlay(MapContext context, HeatMapOptions options) {
        super(context, options);
        this.radius = options.radius;
        this.points = options.points;
        this.fadeRenderer = options.fadeRenderer;
        this.colorRamp = options.colorRamp;
    }


    @Override
    protected void onSetAlpha(float alpha) {

    }

    @Override
    protected void onAdded() {
        // -1 marks an overlay that has no canvas registration yet.
        if (mDisplayId == -1) {
            mDisplayId = mMapCanvas.addOverlay(this);
        } else {
            // An existing registration is removed before adding again, so the canvas holds only
            // one entry for this overlay.
            mMapCanvas.removeOverlay(mDisplayId);
            mDisplayId = mMapCanvas.addOverlay(this);
        }
    }

    @Override
    protected void onRemove() {
        // The id is reset to -1 so that a later onAdded takes the fresh-registration branch.
        mMapCanvas.removeOverlay(mDisplayId);
        mDisplayId = -1;
        synchronized (HeatMapOverlay.this) {
            heatData = null;// let gc collect
        }

    }

    /**
     * The list is kept by reference, not copied, and is read only when the next tile request
     * rebuilds the index.
     */
    public void setPoints(List<WeightedLatLng> ps) {
        points = ps;
        synchronized (HeatMapOverlay.this) {
            heatData = null;// let gc collect
        }
        // The refresh is queued on the parent's task queue and not run here, and it uses whatever
        // mDisplayId holds when the task runs.
        getParent().postTask(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.refreshOverlay(mDisplayId);
            }
        });
    }

    @Override
    protected void onSetVisible(boolean visible) {

    }


    /**
     * Builds one tile for column x, row y and the given zoom, or returns null when bitmap creation
     * fails. The whole body runs under the same lock as setPoints and onRemove, so the index
     * cannot be dropped while a tile is being built from it.
     */
    @Override
    public Bitmap provideBitmap(int x, int y, int zoom) {
        synchronized (HeatMapOverlay.this) {
            if (this.heatData == null) {
                heatData = new HeatData();
                heatData.setData(this.points);
            }
            // we just use google tile system to calculate tiles that need to render.
            int tms_y = (1 << zoom) * TILE_SIZE / TILE_SIZE - y - 1;
            // The row computed above is flipped to 2^zoom - y - 1; at zoom 2, row 0 becomes row 3,
            // and the tile key is built from this flipped row.
            TileKey tileKey = new TileKey(x, tms_y, zoom);
            double tileScale = ScaleUtil.getZoomScale(zoom);
            // 未设置渲染器时使用内置实现
            float[] fm;
            // The fade matrix is rebuilt for every tile; with the built-in version it has
            // 4*radius*radius entries.
            if (fadeRenderer == null) {
                fm = createFadeMatrix();
            } else {
                fm = fadeRenderer.generateFadeOutMatrix(radius);
            }
            DoublePoint scaleTopLeftPoint = tileKey.getScaledTopLeft(tileScale);
            DoublePoint scaleBottomRightPoint = tileKey.getScaledBottomRight(tileScale);
            // h is 2^(zoom-22); at zoom 20 it is 0.25, so a radius of 16 pixels widens the query
            // box by 16/0.25 = 64 units on each side.
            double h = 1.0 / Math.pow(2, (22 - tileKey.getZ()));
            //需要考虑radius的情况
            DoublePoint preTopLeft = new DoublePoint(scaleTopLeftPoint.x - radius / h, scaleTopLeftPoint.y + radius / h);
            DoublePoint preBottomRight = new DoublePoint(scaleBottomRightPoint.x + radius / h, scaleBottomRightPoint.y - radius / h);

            // Samples are summed into grid cells whose size depends on h, which keeps the number
            // of stamps per tile bounded at low zoom.
            List<HeatPoint> dots = heatData.clusterPoints(preTopLeft, preBottomRight, h);
            List<WeightedPoint> weightedPoints = new ArrayList<WeightedPoint>();
            if (dots == null)
                return null;
            for (HeatPoint dot : dots) {
                DoublePoint point = dot.getPosition();
                double value = dot.getValue();
                // Offsets are taken from the tile's top-left corner, with y measured downward
                // because the top edge has the larger scaled y, and then scaled by
                // MathBaseUtil.getScaleFrom20 for this zoom to get pixel positions within the
                // tile.
                double dx = point.x - scaleTopLeftPoint.x;
                double dy = scaleTopLeftPoint.y - point.y;
                double scaleNum = MathBaseUtil.getScaleFrom20(tileKey.getZ());
                weightedPoints.add(new WeightedPoint(dx * scaleNum, dy * scaleNum, value));
            }
            int[] colors;
            if (fadeRenderer == null) {
                colors = toColorArray(weightedPoints, fm, radius, TILE_SIZE);
            } else {
                colors = fadeRenderer.generateColors(weightedPoints, fm, radius, TILE_SIZE, colorRamp);
            }
            // Any exception or OutOfMemoryError from bitmap creation is printed and the method
            // returns null, not a tile.
            try {
                return Bitmap.createBitmap(colors, TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * 生成衰减矩阵((2*radius)*(2*radius))
     */
    private float[] createFadeMatrix() {
        // Builds a row-major 2r by 2r stamp whose value falls with distance from the centre. For
        // radius 2 the array has 16 entries, the centre at (2,2) gets 1 - e^-0.2, about 0.181, and
        // cells exactly radius away get 0.
        int radiusLength = radius * 2 * 2 * radius;
        float[] matrix = new float[radiusLength];
        int distanceSquare;
        float distance, weight;
        double v;
        for (int i = 0; i < radius * 2; i++) {
            for (int j = 0; j < radius * 2; j++) {
                distanceSquare = (i - radius) * (i - radius) + (j - radius) * (j - radius);
                distance = (float) Math.sqrt(distanceSquare);
                weight = 1 - distance / radius;
                v = 0;
                // A negative weight means the cell lies outside the circle of the given radius, so
                // it keeps the value 0.
                if (weight >= 0) {
                    v = (Math.exp(-distance / 10.0) - Math.exp(-radius / 10.0)) / Math.exp(0);
                }
                // The index uses j as the row and i as the column, the same layout that
                // toColorArray reads with fmb[j*2*radius+i].
                matrix[j * 2 * radius + i] = (float) v;
            }
        }
        return matrix;
    }

    /**
     * Adds the fade stamp of each weighted point into a canvasSize-squared float buffer, then
     * converts each positive cell to a color with MathBaseUtil.colorForValue. Cells with no heat
     * stay 0 in the returned array.
     */
    private int[] toColorArray(List<WeightedPoint> tile, float[] fmb, float radius, int canvasSize) {
        int[] colors = new int[canvasSize * canvasSize];
        float[] heatMaps = new float[canvasSize * canvasSize];
        // A null or empty list gives an all-zero color array.
        if (tile == null || tile.isEmpty()) {
            return colors;
        }

        double originX, originY, value;
        int ixs, iys;
        for (WeightedPoint point : tile) {

            value = point.getValue();
            originX = point.getX();
            originY = point.getY();
            // Points with zero or negative weight are skipped entirely.
            if (value > 0) {
                for (int i = 0; i < 2 * radius; i++) {
                    for (int j = 0; j < 2 * radius; j++) {
                        // The stamp is centred on the point with truncating casts; with radius 2
                        // and originX 10.7, column i=0 lands on pixel (int) 8.7 = 8.
                        ixs = (int) (originX - radius + i);
                        iys = (int) (originY - radius + j);
                        // Stamp cells that fall outside the canvas are clipped, so points near or
                        // beyond the tile edge only add the part that overlaps.
                        if (iys >= 0 && ixs >= 0 && iys < canvasSize && ixs < canvasSize) {
                            int idx = iys * canvasSize + ixs;
                            heatMaps[idx] += fmb[j * 2 * (int) radius + i] * value;
                        }
                    }
                }
            }
        }
        float heatV;
        for (int i = 0; i < canvasSize * canvasSize; i++) {
            heatV = heatMaps[i];
            if (heatV > 0) {
                colors[i] = MathBaseUtil.colorForValue(heatV);
            }
        }
        return colors;
    }

    /**
     * Plain holder read by the HeatMapOverlay constructor; radius is the fade half-width in
     * pixels, and fadeRenderer and colorRamp may be left null to use the built-in rendering.
     */
    public static final class HeatMapOptions extends AbstractOverlay.AbstractOptions {

        private List<WeightedLatLng> points;
        private HeatConfig.FadeRenderer fadeRenderer;
        private HeatConfig.ColorRamp colorRamp;
        private int radius;


        public HeatConfig.FadeRenderer getFadeRenderer() {
            return fadeRenderer;
        }

        public void setFadeRenderer(HeatConfig.FadeRenderer fadeRenderer) {
            this.fadeRenderer = fadeRenderer;
        }

        public HeatConfig.ColorRamp getColorRamp() {
            return colorRamp;
        }

        public void setColorRamp(HeatConfig.ColorRamp colorRamp) {
            this.colorRamp = colorRamp;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public List<WeightedLatLng> getPoints() {
            return points;
        }

        public void setPoints(List<WeightedLatLng> points) {
            this.points = points;
        }
    }

    /**
     * Geographic point with a weight; only weights above zero add heat when the built-in rendering
     * is used.
     */
    public static final class WeightedLatLng {
        private LatLng point;
        private double value;

        public WeightedLatLng(LatLng latlng, double value) {
            point = latlng;
            this.value = value;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public LatLng getPoint() {
            return point;
        }

        public void setPoint(LatLng point) {
            this.point = point;
        }

    }

    /**
     * Tile address whose corners are precomputed at 256 units per tile, with the top edge at the
     * larger y. For x=3 and y=5, topLeft is (768, 1536) and bottomRight is (1024, 1280).
     */
    public static final class TileKey {
        private int x;
        private int y;
        private int z;
        private DoublePoint topLeft;
        private DoublePoint bottomRight;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getZ() {
            return z;
        }

        public void setZ(int z) {
            this.z = z;
        }

        public TileKey(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            topLeft = new DoublePoint(x * 256, (y + 1) * 256);
            bottomRight = new DoublePoint((x + 1) * 256, y * 256);
        }

        public DoublePoint getTopLeft() {
            return topLeft;
        }

        public DoublePoint getBottomRight() {
            return bottomRight;
        }

        /**
         * Divides both coordinates by the scale and returns a new point, so the stored corner is
         * left unchanged.
         */
        public DoublePoint getScaledTopLeft(double scale) {
            DoublePoint dp = new DoublePoint();
            dp.x = topLeft.x / scale;
            dp.y = topLeft.y / scale;
            return dp;
        }

        public DoublePoint getScaledBottomRight(double scale) {
            DoublePoint dp = new DoublePoint();
            dp.x = bottomRight.x / scale;
            dp.y = bottomRight.y / scale;
            return dp;

        }

    }

    /**
     * Aggregated heat value at a position; the GeoPoint constructor leaves position unset.
     */
    public final static class HeatPoint {
        private DoublePoint position;
        private double value;
        private GeoPoint geoPosition;

        public HeatPoint(DoublePoint position, double value) {
            this.position = position;
            this.value = value;
        }
        public HeatPoint(GeoPoint position, double value) {
            this.geoPosition = position;
            this.value = value;
        }

        public DoublePoint getPosition() {
            return position;
        }

        public void setPosition(DoublePoint position) {
            this.position = position;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
        public GeoPoint getGeoPosition() {
            return geoPosition;
        }
        public void setGeoPoint(GeoPoint geoPosition) {
            this.geoPosition = geoPosition;
        }

        /**
         * Equality and the hash depend only on position, and value and geoPosition are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof HeatPoint) {
                HeatPoint tmp = (HeatPoint) o;
                if (tmp != null && tmp.position != null && tmp.position.equals(this.position)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return position.hashCode();
        }

        @Override
        public String toString() {
            return "x:" + position.x + ", y:" + position.y;
        }
    }

    /**
     * Spatial index over the overlay's points, built by setData and read per tile by
     * clusterPoints. It also records the largest weight and the largest density over a coarse 256
     * by 256 grid.
     */
    public class HeatData {
        private static final int TILE_SIZE = 256;
        private final static int MAX_GRID_SIZE = 256 * 1024 * 1024;
        private static final int CLUSTER_PIXELS = 10;
        private QuadNode quadTree;
        private double maxValue;
        private double maxDensity;

        /**
         * Returns one HeatPoint for each occupied grid cell in the box, with the value set to the
         * sum of the weights of the samples in that cell; it returns an empty list before setData.
         */
        public List<HeatPoint> clusterPoints(DoublePoint topLeft, DoublePoint bottomRight, double h) {

            Map<DoublePoint, HeatPoint> mapping = new HashMap<DoublePoint, HeatPoint>();
            List<HeatPoint> dots = new ArrayList<HeatPoint>();
            // The cell side in sample units is 10/h; at zoom 20 that is 40, and at zoom 22 it is
            // 10.
            int step = (int) (CLUSTER_PIXELS / h);

            if (quadTree != null) {
                // The box is passed as min x, min y, max x and max y, because the top-left y is
                // the larger value.
                List<HeatSample> hss = quadTree.query(topLeft.x, bottomRight.y, bottomRight.x, topLeft.y);
                for (HeatSample hs : hss) {
                    double value = hs.value;
                    int x = hs.location.x;
                    int y = hs.location.y;
                    // 按网格聚合，落在同一格内的点累加权重
                    DoublePoint p = new DoublePoint();
                    // Each sample is snapped to the centre of its cell; with step 40, x=105
                    // becomes 105 - 25 + 20 = 100, and the map key merges samples that share a
                    // centre.
                    p.x = x - x % step + step / 2;
                    p.y = y - y % step + step / 2;
                    HeatPoint origin = mapping.get(p);
                    if (origin == null) {
                        origin = new HeatPoint(p, value);
                        mapping.put(p, origin);
                        dots.add(origin);
                    } else {
                        origin.setValue(origin.getValue() + value);
                    }
                }
            }
            return dots;
        }

        /**
         * Replaces the whole index with one built from the list, and resets maxValue before the
         * scan.
         */
        public void setData(List<WeightedLatLng> list_wgs) {

            quadTree = new QuadNode(22, 32);
            maxValue = 0.0;
            float gritSize = (1024 * 1024);
            float[][] dotMat = new float[TILE_SIZE][TILE_SIZE];
            for (WeightedLatLng wgs : list_wgs) {
                LatLng latLng = wgs.getPoint();
                // Degrees are scaled by 1E6 and truncated to integers before
                // MathBaseUtil.geoToPixel20 converts them to pixel positions.
                GeoPoint geo = new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
                DoublePoint p = MathBaseUtil.geoToPixel20(geo);
                double value = wgs.getValue();
                quadTree.insert(value, new Point((int) p.x, (int) p.y));
                if (value > maxValue)
                    maxValue = value;
                // Density cells are 1024*1024 units wide, and points whose cell falls outside the
                // 256 by 256 grid are left out of the density but are still inserted into the
                // tree.
                int ixs = (int) (p.x / gritSize);
                int iys = (int) (p.y / gritSize);
                if (ixs >= 0 && ixs < TILE_SIZE && iys >= 0 && iys < TILE_SIZE) {
                    dotMat[ixs][iys] += value;
                }
            }
            // Scans the filled grid once to find the densest cell.
            for (int i = 0; i < TILE_SIZE; i++) {
                for (int j = 0; j < TILE_SIZE; j++) {
                    float density = dotMat[i][j];
                    if (density > maxDensity)
                        maxDensity = density;
                }
            }

        }


        /**
         * Tree of bounding boxes in which leaves hold samples and branches hold child nodes, and
         * each node's bounds enclose everything below it.
         */
        class QuadNode {

            private final int gridSize;
            private final int capacity;
            private boolean leaf;
            private List<QuadNode> children;
            private List<HeatSample> samples;
            private Bounds bounds;

            /**
             * New nodes start as leaves; the leaf flag decides whether samples or children is the
             * live list and leaves the other null.
             */
            QuadNode(int gridSize, int capacity) {
                this(gridSize, capacity, true);
            }

            private QuadNode(int gridSize, int capacity, boolean leaf) {
                this.gridSize = gridSize;
                this.capacity = capacity;
                this.leaf = leaf;
                this.children = leaf ? null : new ArrayList<>();
                this.samples = leaf ? new ArrayList<>() : null;
                this.bounds = new Bounds();
            }

            // 插入样本，子节点超出容量时分裂
            void insert(double value, Point location) {
                // A leaf just appends the sample and grows its box. A branch passes the sample to
                // the child whose box grows least, and splits that child if it is now over
                // capacity; a node is never split by its own insert call.
                if (leaf) {
                    samples.add(new HeatSample(value, location));
                    extendBounds(location);
                } else {
                    QuadNode child = chooseChild(location);
                    child.insert(value, location);
                    mergeBounds(child.bounds);

                    if (child.leaf && child.samples.size() > capacity) {
                        split(child);
                    } else if (!child.leaf && child.children.size() > capacity) {
                        splitBranch(child);
                    }
                }
            }

            // 选择插入后面积增量最小的子节点
            private QuadNode chooseChild(Point location) {
                // Picks the child whose box area grows least when the location is added, and
                // breaks ties by the smaller current area.
                QuadNode best = null;
                double minIncrease = Double.MAX_VALUE;
                for (QuadNode child : children) {
                    Bounds c = new Bounds(child.bounds.x1, child.bounds.y1, child.bounds.x2, child.bounds.y2);
                    c.extend(location);
                    double increase = c.getArea() - child.bounds.getArea();
                    if (increase < minIncrease || (increase == minIncrease && child.bounds.getArea() < best.bounds.getArea())) {
                        minIncrease = increase;
                        best = child;
                    }
                }
                return best;
            }

            /**
             * Moves the upper half of an over-full leaf into a new sibling leaf under this node;
             * with capacity 32, a leaf of 33 samples keeps 16 and the new leaf gets 17.
             */
            private void split(QuadNode leaf) {
                List<HeatSample> all = leaf.samples;
                int mid = all.size() / 2;
                QuadNode newLeaf = new QuadNode(gridSize, capacity, true);
                newLeaf.samples.addAll(all.subList(mid, all.size()));
                all.subList(mid, all.size()).clear();

                leaf.updateBounds();
                newLeaf.updateBounds();

                children.add(newLeaf);
                updateBounds();

                // Adding the sibling can push this node over capacity, so the split carries on at
                // the branch level.
                if (children.size() > capacity) {
                    splitBranch(this);
                }
            }

            /**
             * Halves the children of a branch into a new branch in the same way and hangs it under
             * the branch's parent, splitting the parent again if it is now over capacity.
             */
            private void splitBranch(QuadNode branch) {
                List<QuadNode> childList = branch.children;
                int mid = childList.size() / 2;
                QuadNode newBranch = new QuadNode(gridSize, capacity, false);
                newBranch.children.addAll(childList.subList(mid, childList.size()));
                childList.subList(mid, childList.size()).clear();

                branch.updateBounds();
                newBranch.updateBounds();

                // The parent is looked up only in the subtree of the node on which this method
                // runs.
                QuadNode parent = findParent(branch);
                if (parent != null) {
                    parent.children.add(newBranch);
                    parent.updateBounds();
                    if (parent.children.size() > capacity) {
                        splitBranch(parent);
                    }
                } else {
                    // When no parent is found, both halves are placed under a newly made branch
                    // node.
                    QuadNode newRoot = new QuadNode(gridSize, capacity, false);
                    newRoot.children.add(branch);
                    newRoot.children.add(newBranch);
                    newRoot.updateBounds();
                }
            }

            /**
             * Depth-first search that returns the node directly holding the given one, or null if
             * it is not in this subtree.
             */
            private QuadNode findParent(QuadNode node) {
                for (QuadNode child : children) {
                    if (child == node) return this;
                    if (!child.leaf) {
                        QuadNode p = child.findParent(node);
                        if (p != null) return p;
                    }
                }
                return null;
            }

            private void extendBounds(Point p) {
                bounds.extend(p);
            }

            private void mergeBounds(Bounds cb) {
                bounds.unionWith(cb);
            }

            /**
             * Recomputes the box from scratch, which is needed after samples or children move,
             * because extend and unionWith can only grow a box.
             */
            private void updateBounds() {
                bounds = new Bounds();
                if (leaf) {
                    for (HeatSample s : samples) {
                        bounds.extend(s.location);
                    }
                } else {
                    for (QuadNode child : children) {
                        bounds.unionWith(child.bounds);
                    }
                }
            }

            // 查询矩形范围内的样本
            List<HeatSample> query(double minX, double minY, double maxX, double maxY) {
                // Collects every sample inside the closed rectangle, including its edges, and
                // skips whole subtrees whose boxes do not overlap it.
                List<HeatSample> result = new ArrayList<>();
                Bounds bounds = new Bounds(minX, minY, maxX, maxY);
                // An empty node has empty bounds, which never intersect, so it returns an empty
                // list at once.
                if (!this.bounds.intersects(bounds)) return result;

                if (leaf) {
                    for (HeatSample s : samples) {
                        if (s.location.x >= minX && s.location.x <= maxX &&
                                s.location.y >= minY && s.location.y <= maxY) {
                            result.add(s);
                        }
                    }
                } else {
                    for (QuadNode child : children) {
                        result.addAll(child.query(minX, minY, maxX, maxY));
                    }
                }
                return result;
            }
        }

        // 边界类
        class Bounds {
            /**
             * Starts empty, and the first extend or union sets the coordinates instead of taking a
             * min or max with zeros.
             */
            boolean empty = true;
            double x1, y1, x2, y2;

            Bounds() {}

            /**
             * Normalizes the corners so that x1 and y1 are always the minimums, whatever order
             * they are passed in.
             */
            Bounds(double x1, double y1, double x2, double y2) {
                this.x1 = Math.min(x1, x2);
                this.y1 = Math.min(y1, y2);
                this.x2 = Math.max(x1, x2);
                this.y2 = Math.max(y1, y2);
                empty = false;
            }

            /**
             * The first point gives a zero-size box at that point, and later points widen it.
             */
            void extend(Point p) {
                if (empty) {
                    x1 = x2 = p.x;
                    y1 = y2 = p.y;
                    empty = false;
                } else {
                    x1 = Math.min(x1, p.x);
                    y1 = Math.min(y1, p.y);
                    x2 = Math.max(x2, p.x);
                    y2 = Math.max(y2, p.y);
                }
            }

            /**
             * Unions with an empty box leave this one unchanged.
             */
            void unionWith(Bounds other) {
                if (other.empty) return;
                if (empty) {
                    x1 = other.x1;
                    y1 = other.y1;
                    x2 = other.x2;
                    y2 = other.y2;
                    empty = false;
                } else {
                    x1 = Math.min(x1, other.x1);
                    y1 = Math.min(y1, other.y1);
                    x2 = Math.max(x2, other.x2);
                    y2 = Math.max(y2, other.y2);
                }
            }

            /**
             * Touching edges count as intersecting, and an empty box intersects nothing.
             */
            boolean intersects(Bounds other) {
                if (this.empty || other.empty) return false;
                return !(other.x2 < this.x1 || other.x1 > this.x2 ||
                        other.y2 < this.y1 || other.y1 > this.y2);
            }

            /**
             * Empty boxes and zero-width boxes both have area 0, which chooseChild treats as no
             * size.
             */
            double getArea() {
                if (empty) return 0;
                return (x2 - x1) * (y2 - y1);
            }
        }

        /**
         * One inserted point, with its weight and its integer pixel location, as stored in the
         * leaves of the tree.
         */
        class HeatSample {
            double value;
            Point location;

            HeatSample(double value, Point location) {
                this.value = value;
                this.location = location;
            }
        }

    }
}
