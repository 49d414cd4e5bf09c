package com.didi.navi.outer.navigation;

/**
 * One congested stretch of the route. Its start and end are each given both as a coordinate index
 * and as a shape offset.
 */
public class TrafficCongestionData {

  public int eda;
  public int status; // 路况状态
  public double startShapeOffset;
  public int startCoorIdx; // 开始经纬度坐标点
  public int eta; // 拥堵路段所需时间 s
  public double endShapeOffset;
  public int endCoorIdx; // 结束经纬度坐标点

  @Override
  public String toString() {
    return "TrafficCongestion{" +
        ", eta=" + eta +
        ", eda=" + eda +
        ", status=" + status +
        ", startShapeOffset=" + startShapeOffset +
        ", startCoorIdx=" + startCoorIdx +
        ", endShapeOffset=" + endShapeOffset +
        ", endCoorIdx=" + endCoorIdx +
        '}';
  }
}
