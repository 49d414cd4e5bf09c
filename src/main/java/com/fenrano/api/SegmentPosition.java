package com.fenrano.api;

/**
 * 位置在导航中的进度
 */
public class SegmentPosition {

    // 当前片段索引（即已经过了几个片段）
    public int segmentIndex;

    // 在当前片段上的进度
    public int progress;
}
