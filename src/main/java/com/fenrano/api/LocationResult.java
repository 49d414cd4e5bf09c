/*
 * Holds the outcome of a location request: an error number and message, a response code and
 * message, the source, two times and an extra message, each set through plain setters. The static
 * constants pair numeric error codes with Chinese user-facing messages and name two provider
 * strings.
 */
package com.fenrano.api;

public class LocationResult {
    /**
     * This is the default value of errNo, so a result from the no-argument constructor reports
     * success.
     */
    public static final int ERROR_OK = 0;
    public static final String PROVIDER_TENCENT = "tencent";

    /** 无定位权限，请授予应用定位相关权限。*/
    public static final int ERROR_CODE_104 = 104;

    public static final String MESSAGE_104 = "无定位权限，请授予应用定位相关权限。";

    /** 后台无定位权限，请授予应用定位相关权限。*/
    public static final int ERROR_CODE_105 = 105;

    public static final String MESSAGE_105 = "后台无定位权限，请授予应用定位相关权限。";

    /** 定位开关已开启*/
    public static final int ERROR_CODE_106 = 106;

    public static final String MESSAGE_106 = "定位开关已开启。";

    /** 用户已授予应用定位相关权限。*/
    public static final int ERROR_CODE_107 = 107;

    public static final String MESSAGE_107 = "用户已授予应用定位相关权限。";

    /** 后台已有定位权限。*/
    public static final int ERROR_CODE_108 = 108;

    public static final String MESSAGE_108 = "后台已有定位权限。";

    /** 没有定位权限，请授予应用定位相关权限,并开启定位开关和GPS。*/
    public static final int ERROR_CODE_101 = 101;

    public static final String MESSAGE_101 = "无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。";

    /** 无定位权限，请开启定位开关和GPS。*/
    public static final int ERROR_CODE_102 = 102;

    public static final String MESSAGE_102 = "无定位权限，请开启定位开关和GPS。";

    /**
    无法获取用于定位的wifi热点或基站信息。
     */
    public static final int ERROR_CODE_103 = 103;

    public static final String MESSAGE_103 = "无法获取用于定位的wifi热点或基站信息。";

    /**
    应用没有被授权。
     */
    public static final int ERROR_CODE_201 = 201;

    public static final String MESSAGE_201 = "应用没有被授权。";

    /**
    业务模块没有被授权。
     */
    public static final int ERROR_CODE_202 = 202;

    public static final String MESSAGE_202 = "业务模块没有被授权。";

    /**
    网络连接错误，请检查网络。
     */
    public static final int ERROR_CODE_301 = 301;

    public static final String MESSAGE_301 = "网络连接错误，请检查网络。";


    /**
     * 302 means a general network request error, 303 a network request exception, and 304 that the
     * server returned no location.
     */
    public static final int ERROR_CODE_302 = 302;

    public static final String MESSAGE_302 = "网络请求常规错误。";


    public static final int ERROR_CODE_303 = 303;

    public static final String MESSAGE_303 = "网络请求出现异常。";


    public static final int ERROR_CODE_304 = 304;

    public static final String MESSAGE_304 = "服务器没有返回位置信息。";

    /**
     *
    网络请求返回结果异常。
     */
    public static final int ERROR_CODE_305 = 305;

    public static final String MESSAGE_305 = "网络请求返回结果异常。";

    /**
    网络请求队列已满。
     */
    public static final int ERROR_CODE_306 = 306;

    public static final String MESSAGE_306 = "网络请求队列已满。";


    public static final int ERROR_CODE_1000 = 1000;

    public static final String MESSAGE_1000 = "其他原因引起的定位失败。";

    /**
     * A second, smaller code set: MESSAGE_ALT_0 reads as success. ERROR_CODE_1, 2 and 4 sit beside
     * MESSAGE_ALT_303, MESSAGE_ALT_2 and MESSAGE_ALT_4; the first of these repeats MESSAGE_303's
     * text and the other two repeat MESSAGE_1000's.
     */
    public static final String MESSAGE_ALT_0 = "成功。";

    public static final int ERROR_CODE_1 = 1;

    public static final String MESSAGE_ALT_303 = "网络请求出现异常。";

    public static final int ERROR_CODE_2 = 2;

    public static final String MESSAGE_ALT_2 = "其他原因引起的定位失败。";

    public static final int ERROR_CODE_4 = 4;

    public static final String MESSAGE_ALT_4 = "其他原因引起的定位失败。";

    public static final String PROVIDER_OWN = "didi";

    private int errNo = 0;
    private String errMessage = null;
    /**
     * responseCode and responseMessage are independent of errNo; nothing in this class derives one
     * from the other.
     */
    private int responseCode = 0;
    private String responseMessage = null;
    private String source;
    private long time;

    private long localTime = 0;

    /**
     * time has only package-private accessors, so code outside this package cannot read or set it.
     */
    long getTime() {
        return time;
    }

    void setTime(long time) {
        this.time = time;
    }

    private String extraMessage = null;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * The getter is package-private while the setter is public, so outside code can set the extra
     * message but cannot read it back.
     */
    String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public LocationResult() {
    }
    public LocationResult(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    /**
     * Returns 0 until setLocalTime is called.
     */
    public long getLocalTime() {
        return localTime;
    }

    @Override
    public String toString() {
        // Only errNo and errMessage are printed; a default result prints {errNo=0, errMsg=null}.
        return "{errNo=" + errNo + ", errMsg=" + errMessage + "}";
    }
}
