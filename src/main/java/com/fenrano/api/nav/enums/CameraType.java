package com.fenrano.api.nav.enums;

/**
 * 电子眼类型 0：限速 1：监控 2：闯红灯 3：违法 4：公交专用道 5：应急车道 6：非机动车道
 *            8：限速开始 9：限速结束 10：流速测算 11：ETC 12：单行 13：连续地带开始 14：连续地带结束
 *            15：去北京 16：车尾号	17：其他	 18: 车道 HOV 19: LaLian 20: 违章停车 21: 限号
 *            22:避让行人 23:远光灯 24: 系安全带 25:接送学生 26:要求变道 27:要求横穿
 */
public class CameraType {
    /**
     * 限速
     */
    public static final int SPEED = 0;
    /**
     * 监控
     */
    public static final int SURVEILLANCE = 1;
    /**
     * 闯红灯
     */
    public static final int TRAFFICLIGHT = 2;
    /**
     * 违法
     */
    public static final int BREAKRULE = 3;
    /**
     * 公交专用道
     */
    public static final int BUSWAY = 4;
    /**
     * 应急车道
     */
    public static final int EMERGENCY = 5;
    /**
     * 非机动车道
     */
    public static final int BICYCLE = 6;
    /**
     * 未知
     */
    public static final int UNKNOWN = -1;
    /**
     * 限速开始
     */
    public static final int INTERVALVELOCITYSTART = 8;
    /**
     * 限速结束
     */
    public static final int INTERVALVELOCITYEND = 9;
    /**
     * 流速测算
     */
    public static final int FLOWSPEED = 10;
    /**
     * ETC
     */
    public static final int ETC = 11;
    /**
     * 单行
     */
    public static int OneWay = 12;
    /**
     * 连续地带开始
     */
    public static int LianxuEnter = 13;
    /**
     * 连续地带结束
     */
    public static int LianxuExit = 14;
    /**
     * 去北京
     */
    public static int GoToBeijing = 15;

    /**
     * Tail number camera (车尾号), value 16 as in the class comment. UNKNOWN is -1 and no constant
     * has the value 7.
     */
    public static int TailNumber = 16;
    /**
     * 其他
     */
    public static int Other = 17;
    /**
     * 车道 HOV
     */
    public static int HOV = 18;
    /**
     * LaLian
     */
    public static int LaLian = 19;
    /**
     * 违章停车
     */
    public static int IllegalPark = 20;
    /**
     * 限号
     */
    public static int NumberLimit = 21;
    /**
     * "避让行人"
     */
    public static int YieldPeds = 22;
    /**
     * 远光灯
     */
    public static int FullBeam = 23;
    /**
     *  系安全带
     */
    public static int SeatBelt = 24;
    /**
     * 接送学生
     */
    public static int PickUp = 25;
    /**
     * 要求变道
     */
    public static int RequiredLane = 26;
    /**
     * 要求横穿
     */
    public static int RequiredCross = 27;
    /**
     * 移动测速
     */
    public static int MovementSpeed = 28;
    /**
     * 可变限速
     */
    public static int VariableSpeed = 29;

    /**
     * Prohibition sign camera, value 30. Values 28 to 32 are not in the class comment, which stops
     * at 27.
     */
    public static int ProhibitionSign = 30;
    /**
     * 禁止 Marking
     */
    public static int Marking = 31;
    /**
     * 禁止 AccommodationLane
     */
    public static int AccommodationLane = 32;

    /**
     * Holds only constants; the private constructor prevents instances.
     */
    private CameraType() {}
}
