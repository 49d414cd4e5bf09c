package com.fenrano.api;

import java.util.List;

/**
 * The pluggable parts of a heat map: how a sample fades out around it and which colours the sums get.
 */
public final class HeatConfig {

    private HeatConfig() {
    }

    public interface FadeRenderer {
        float[] generateFadeOutMatrix(int radius);

        int[] generateColors(List<WeightedPoint> points, float[] fadeMatrix, int radius, int tileSize, ColorRamp colorRamp);
    }

    public interface ColorRamp {
        int colorForValue(float value);
    }
}
