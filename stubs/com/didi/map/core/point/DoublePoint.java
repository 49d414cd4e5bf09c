// Stand-in for the map engine's double-precision pixel point (the renderer's SDK is not in the tree): plain data.
package com.didi.map.core.point;

public final class DoublePoint {

    public double x;

    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoublePoint && Double.compare(((DoublePoint) o).x, x) == 0 && Double.compare(((DoublePoint) o).y, y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
