/*
 * Records where the vehicle sits relative to a pair of parallel roads, keeping two independent
 * flags: one for the main and side road pair and one for the elevated road pair, each holding
 * STATUS_NONE, STATUS_MAIN_ROAD or STATUS_SIDE_ROAD. The converting constructor sets at most one
 * of the flags from a ParallelRoadInfo, and the getters and setters read or overwrite them
 * afterwards.
 */
package com.fenrano.api.nav.enums;

import com.didi.navi.core.model.ParallelRoadInfo;

/**
 * 并行路信息
 */
public class DMapNaviParallelRoadStatus {

  /**
   * 当前不是主路
   */
  public static final int STATUS_NONE = 0;

  /**
   * 当前在主路上
   */
  public static final int STATUS_MAIN_ROAD = 1;

  /**
   * 当前在辅路
   */
  public static final int STATUS_SIDE_ROAD = 2;

  /**
   * 主路状态 {@link #STATUS_NONE}, {@link #STATUS_MAIN_ROAD}, {@link #STATUS_SIDE_ROAD}
   */
  private int mParallelRoadStatusFlag = STATUS_NONE;

  /**
   * 高架路状态 {@link #STATUS_NONE}, {@link #STATUS_MAIN_ROAD}, {@link #STATUS_SIDE_ROAD}
   */
  private int mElevatedRoadStatusFlag = STATUS_NONE;

  public DMapNaviParallelRoadStatus() {
  }

  /**
   * Road type 1 sets elevated to STATUS_SIDE_ROAD, 2 sets elevated to STATUS_MAIN_ROAD, 3 sets
   * parallel to STATUS_SIDE_ROAD and 4 sets parallel to STATUS_MAIN_ROAD. A null info, isShow()
   * returning false or any other type leaves both flags at STATUS_NONE.
   */
  public DMapNaviParallelRoadStatus(ParallelRoadInfo parallelRoadInfo) {
    if (parallelRoadInfo != null && parallelRoadInfo.isShow()) {
      if (parallelRoadInfo.getRoadType() == 1) {
        // 高架下路
        setElevatedRoadStatusFlag(STATUS_SIDE_ROAD);
      } else if (parallelRoadInfo.getRoadType() == 2) {
        // 高架上路
        setElevatedRoadStatusFlag(STATUS_MAIN_ROAD);
      } else if (parallelRoadInfo.getRoadType() == 3) {
        // 主路上的辅路
        setParallelRoadStatusFlag(STATUS_SIDE_ROAD);
      } else if (parallelRoadInfo.getRoadType() == 4) {
        // 辅路上的主路
        setParallelRoadStatusFlag(STATUS_MAIN_ROAD);
      }
    }
  }

  /**
   * 获取并行路状态
   */
  public int getParallelRoadStatusFlag() {
    return mParallelRoadStatusFlag;
  }

  /**
   * 设置并行路状态
   *
   * @param parallelRoadStatusFlag 需要设置给的并行路全量状态
   */
  public void setParallelRoadStatusFlag(int parallelRoadStatusFlag) {
    // No range check is made, so any int is stored and reported back as it is.
    this.mParallelRoadStatusFlag = parallelRoadStatusFlag;
  }

  public int getElevatedRoadStatusFlag() {
    return mElevatedRoadStatusFlag;
  }

  public void setElevatedRoadStatusFlag(int elevatedRoadStatusFlag) {
    this.mElevatedRoadStatusFlag = elevatedRoadStatusFlag;
  }

  @Override
  public String toString() {
    return "DMapNaviParallelRoadStatus{"
        + "mParallelRoadStatusFlag=" + mParallelRoadStatusFlag
        + ", mElevatedRoadStatusFlag=" + mElevatedRoadStatusFlag
        + '}';
  }
}
