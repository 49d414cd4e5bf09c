/*
 * Record of the order and user identifiers attached to track points, built through the nested
 * Builder because the constructor is private. Every field is final and set once, so an instance
 * never changes after build. Each builder setter stores one value and returns the builder, so
 * calls chain in any order. build copies the current values into a new instance and checks
 * nothing, so any field not set, including the enums, stays null.
 */
package com.fenrano.api.track;

/**
 * 轨迹数据的打点信息，包含订单号等
 */
public class DMapTrackData {

    /**
     * Assigned only in the constructor, so getters return exactly what the builder held when build
     * ran.
     */
    private final String mThirdPartyUid;
    private final String mThirdPartyOid;
    private final String mOpenUid;
    private final String mOpenOid;
    private final OrderSource mOrderSource;
    private final Role mRole;
    private final BizStatus mBizStatus;

    /**
     * Private, so instances come only from Builder.build.
     */
    private DMapTrackData(String thirdPartyUid, String thirdPartyOid,
                          String openUid, String openOid,
                          OrderSource orderSource,
                          Role role, BizStatus bizStatus) {
        mThirdPartyUid = thirdPartyUid;
        mThirdPartyOid = thirdPartyOid;
        mOpenUid = openUid;
        mOpenOid = openOid;
        mOrderSource = orderSource;
        mRole = role;
        mBizStatus = bizStatus;
    }

    /**
     * 第三方渠道的用户id
     *
     * @return
     */
    public String getThirdPartyUid() {
        return mThirdPartyUid;
    }

    /**
     * 第三方渠道的订单号
     *
     * @return
     */
    public String getThirdPartyOid() {
        return mThirdPartyOid;
    }

    /**
     * 第三方渠道的用户对应的open平台uid
     *
     * @return
     */
    public String getOpenUid() {
        return mOpenUid;
    }

    /**
     * 第三方渠道的问订单对应的open平台oid
     *
     * @return
     */
    public String getOpenOid() {
        return mOpenOid;
    }

    /**
     * 订单来源
     *
     * @return
     */
    public OrderSource getOrderSource() {
        return mOrderSource;
    }

    /**
     * 用户身份
     *
     * @return
     */
    public Role getRole() {
        return mRole;
    }

    /**
     * 订单状态
     *
     * @return
     */
    public BizStatus getBizStatus() {
        return mBizStatus;
    }


    /**
     * Carries no code value, unlike Role and BizStatus, so only its name or ordinal identifies a
     * constant.
     */
    public enum OrderSource {
        DIDI,
        THIRD_PARTY,    //第三方
        FLOWER_PIGGY
    }

    public enum Role {
        DRIVER(0x01), //司机
        PASSENGER(0x02); //乘客

        /**
         * Fixed per constant and independent of declaration order; for example, PASSENGER.value()
         * returns 2 even if the constants are reordered, whereas ordinal() would change.
         */
        private final int mValue;

        Role(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Codes run 1 to 5 in declaration order, and value() returns the stated code; for example,
     * WAIT gives 4, while its ordinal is 3.
     */
    public enum BizStatus {
        END_OFF(0x01), //下车
        START_OFF(0x02), //发车
        PICKUP(0x03), //接单
        WAIT(0x04), //司机接到乘客后开始等待
        ONTRIP(0x05); //行程中

        private final int mValue;

        BizStatus(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * A builder can be reused. Each build makes a separate instance, and later setter calls do not
     * affect instances already built.
     */
    public static class Builder {
        private String mThirdPartyUid;
        private String mThirdPartyOid;
        private String mOpenUid;
        private String mOpenOid;
        private OrderSource mOrderSource;
        private Role mRole;
        private BizStatus mBizStatus;

        /**
         * 第三方渠道的用户id
         *
         * @param thirdPartyUid
         * @return
         */
        public Builder thirdPartyUid(String thirdPartyUid) {
            mThirdPartyUid = thirdPartyUid;
            return this;
        }

        /**
         * 第三方渠道的订单号
         *
         * @param thirdPartyOid
         * @return
         */
        public Builder thirdPartyOid(String thirdPartyOid) {
            mThirdPartyOid = thirdPartyOid;
            return this;
        }

        /**
         * 第三方渠道的用户对应的open平台uid
         *
         * @param openUid
         * @return
         */
        public Builder openUid(String openUid) {
            mOpenUid = openUid;
            return this;
        }

        /**
         * 第三方渠道的问订单对应的open平台oid
         *
         * @param openOid
         * @return
         */
        public Builder openOid(String openOid) {
            mOpenOid = openOid;
            return this;
        }

        /**
         * 订单来源
         *
         * @param orderSource
         * @return
         */
        public Builder orderSource(OrderSource orderSource) {
            mOrderSource = orderSource;
            return this;
        }

        /**
         * 用户身份
         *
         * @param role
         * @return
         */
        public Builder role(Role role) {
            mRole = role;
            return this;
        }

        /**
         * 订单状态
         *
         * @param bizStatus
         * @return
         */
        public Builder bizStatus(BizStatus bizStatus) {
            mBizStatus = bizStatus;
            return this;
        }

        /**
         * 构造实例
         *
         * @return
         */
        public DMapTrackData build() {
            // Arguments follow the constructor's order: third-party uid and oid, then open uid and
            // oid. Swapping the String pairs would still compile but mix up the identifiers.
            return new DMapTrackData(mThirdPartyUid, mThirdPartyOid,
                    mOpenUid, mOpenOid,
                    mOrderSource, mRole, mBizStatus);
        }
    }
}
