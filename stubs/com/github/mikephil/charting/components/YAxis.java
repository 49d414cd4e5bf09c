/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served by a registry): the members the app calls. */
package com.github.mikephil.charting.components;

/** A y axis, left or right, with the library's default space above and below the data. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency dependency) { mAxisDependency = dependency; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    /** Like the library, a range fitted to the data leaves a tenth of it free above and below. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMax == dataMin) { dataMax += 1f; dataMin -= 1f; }
        float space = (dataMax - dataMin) / 10f;
        if (!mCustomAxisMin) mAxisMinimum = dataMin - space;
        if (!mCustomAxisMax) mAxisMaximum = dataMax + space;
    }
}
