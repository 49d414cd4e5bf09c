/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served by a registry): the members the app calls. */
package com.github.mikephil.charting.components;

/** The chart's legend (only switched on or off here). */
public class Legend extends ComponentBase {
}
