/*
 * Road types are given two ways: each constant is a bit index, and toString takes a bitmask in
 * which type n is set by bit 1 << n. toString turns every set bit into a Chinese label followed by
 * a space. For example, Bridge 8 is mask 0x100 and Tunnel 15 is 0x8000, so flags 0x8100 print "桥
 * 隧道 ".
 */
package com.fenrano.api.nav.enums;

public class RoadType {
  public static final int RoundAbout = 0;
  public static final int None = 1;
  public static final int IndependencyRoad = 2;
  public static final int JCT = 3;
  public static final int InCross = 4;
  public static final int IC = 5;
  public static final int PA = 6;
  public static final int SA = 7;
  public static final int Bridge = 8;
  public static final int WalkingStreet = 9;
  public static final int SecondaryRoad = 10;
  public static final int Ramp = 11;
  public static final int AllCloseRoute = 12;
  public static final int UndefinedZone = 13;
  public static final int POIConn = 14;
  public static final int Tunnel = 15;
  /**
   * Index 16 has no constant, so bit 0x10000 has no label and toString ignores it.
   */
  public static final int BusLane = 17;
  public static final int AdvTurnRight = 18;
  public static final int ScenicRoute = 19;
  public static final int RegionLink = 20;
  public static final int AdvTurnLeft = 21;
  public static final int UTurn = 22;
  public static final int MainSideRoadEntranceAndExit = 23;
  public static final int VirtualLink = 24;
  public static final int ParkGuide = 25;
  public static final int ParkLinker = 26;

  /**
   * Bits above index 26, including the sign bit, are not tested and add nothing to the result.
   */
  public static String toString(int roadTypeFlags) {
    // Stays empty when no known bit is set, so 0 returns "", and a non-empty result always ends
    // with a trailing space.
    String result = "";
    if ((roadTypeFlags & 0x01) != 0) {
      result += "环岛 ";
    }
    if ((roadTypeFlags & 0x02) != 0) {
      result += "无属性 ";
    }
    if ((roadTypeFlags & 0x04) != 0) {
      result += "上下线分离 ";
    }
    if ((roadTypeFlags & 0x08) != 0) {
      result += "JCT ";
    }
    if ((roadTypeFlags & 0x10) != 0) {
      result += "交叉点内Link ";
    }
    if ((roadTypeFlags & 0x20) != 0) {
      result += "IC ";
    }
    if ((roadTypeFlags & 0x40) != 0) {
      result += "PA ";
    }
    if ((roadTypeFlags & 0x80) != 0) {
      result += "SA ";
    }
    if ((roadTypeFlags & 0x100) != 0) {
      result += "桥 ";
    }
    if ((roadTypeFlags & 0x200) != 0) {
      result += "步行街 ";
    }
    if ((roadTypeFlags & 0x400) != 0) {
      result += "辅路 ";
    }
    if ((roadTypeFlags & 0x800) != 0) {
      result += "匝道 ";
    }
    if ((roadTypeFlags & 0x1000) != 0) {
      result += "全封闭道路 ";
    }
    if ((roadTypeFlags & 0x2000) != 0) {
      result += "未定义交通区域 ";
    }
    if ((roadTypeFlags & 0x4000) != 0) {
      result += "POI连接路 ";
    }
    if ((roadTypeFlags & 0x8000) != 0) {
      result += "隧道 ";
    }
    if ((roadTypeFlags & 0x20000) != 0) {
      result += "公交专用道 ";
    }
    if ((roadTypeFlags & 0x40000) != 0) {
      result += "提前右转 ";
    }
    if ((roadTypeFlags & 0x80000) != 0) {
      result += "风景路线 ";
    }
    if ((roadTypeFlags & 0x100000) != 0) {
      result += "区域内道路 ";
    }
    if ((roadTypeFlags & 0x200000) != 0) {
      result += "提前左转 ";
    }
    if ((roadTypeFlags & 0x400000) != 0) {
      result += "调头口 ";
    }
    if ((roadTypeFlags & 0x00800000) != 0) {
      result += "主辅路出入口 ";
    }
    // ParkGuide's bit (25) is tested before VirtualLink's (24), so when both are set the
    // parking-space label comes first.
    if ((roadTypeFlags & 0x02000000) != 0) {
      result += "停车位引导路 ";
    }
    if ((roadTypeFlags & 0x01000000) != 0) {
      result += "虚拟链接路 ";
    }
    if ((roadTypeFlags & 0x04000000) != 0) {
      result += "停车场出入口连接路 ";
    }
    return result;
  }
}
