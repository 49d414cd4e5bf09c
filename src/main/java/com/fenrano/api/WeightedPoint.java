package com.fenrano.api;

/**
 * A heat sample in tile pixels: where it lies and how much it weighs.
 */
public class WeightedPoint {
    private final double x;
    private final double y;
    private final double value;

    public WeightedPoint(double x, double y, double value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getValue() {
        return value;
    }
}
