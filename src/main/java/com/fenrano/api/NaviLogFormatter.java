package com.fenrano.api;

/** Log text of the engine's events. */
final class NaviLogFormatter {
    private NaviLogFormatter() {
    }

    /** A main/side road change as its engine code. */
    static String formatRoadChange(int change) {
        return "change=" + change;
    }
}
