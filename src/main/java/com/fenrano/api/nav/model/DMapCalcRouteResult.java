/*
 * Mutable result of a route calculation. The constructor fixes only the error code. Route IDs,
 * calculation type, error text, endpoints, pickup name, inheritance flag and navi paths are filled
 * by setters without validation and read back through getters. Arrays and lists are stored and
 * returned by reference. toString reports every field except naviPaths.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class DMapCalcRouteResult {
    /** 最后一次批量重试算路失败 */
    public static final int ERROR_CODE_LAST_RETRY_FAILED = -101;
    /** 错误代码 */
    private int errorCode;
    /** 路线ID**/
    private long[] routeId;
    /** 路线计算类型 */
    private int calcRouteType = 0;
    /** 重算路线详情 */
    private String errorDetail = "";
    /** 重算路线描述信息 */
    private String errorDescription;
    /** 路线起点坐标 **/
    private LatLng startLatLng;
    /** 路线终点坐标 **/
    private LatLng endLatLng;
    /** 接送点名称 **/
    private String pickupName;

    /**是否成功继承 true 成功过 false 失败*/
    private boolean isInheritSuccess;
    /**
     * Null until setNaviPaths is called, and never included in toString.
     */
    private List<DMapNaviPath> naviPaths;

    /**
     * All other fields keep their defaults: null references, false for the inherit flag and 0 for
     * the route type.
     */
    public DMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public void setCalcRouteType(int calcRouteType) {
        this.calcRouteType = calcRouteType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored array itself, so edits made by the caller change this result.
     */
    public long[] getRouteId() {
        return routeId;
    }

    public void setRouteId(long[] routeId) {
        this.routeId = routeId;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }

    public List<DMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public void setNaviPaths(List<DMapNaviPath> naviPaths) {
        this.naviPaths = naviPaths;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public boolean isInheritSuccess() {
        return isInheritSuccess;
    }

    public void setInheritSuccess(boolean inheritSuccess) {
        isInheritSuccess = inheritSuccess;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset routeId instead of throwing.
        return "DMapCalcRouteResult{"
            + "errorCode=" + errorCode
            + ", routeId=" + Arrays.toString(routeId)
            + ", calcRouteType=" + calcRouteType
            + ", errorDetail='" + errorDetail + '\''
            + ", errorDescription='" + errorDescription + '\''
            + ", startLatLng=" + startLatLng
            + ", endLatLng=" + endLatLng
            + ", isInheritSuccess=" + isInheritSuccess
            + ", pickupName=" + pickupName
            + '}';
    }
}
