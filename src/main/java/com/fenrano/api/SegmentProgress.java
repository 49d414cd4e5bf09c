/*
 * Mutable pair of a segment index and an offset, both starting at 0.
 */
package com.fenrano.api;

public class SegmentProgress {
    public int segmentIndex = 0;
    public int offset = 0;
}
