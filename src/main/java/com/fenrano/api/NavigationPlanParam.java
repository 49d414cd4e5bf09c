/*
 * Extends the route-plan inputs with car status (status and speed) and a free-form args string,
 * and turns them into the query string of a route request. buildUrl first returns null when the
 * start or end is missing, or when either has neither a point nor a name. Otherwise it feeds the
 * fields in turn to the static RouteUrlBuilder helpers, which all append to one shared
 * StringBuffer, and then adds fixed and flag-driven parameters. Both constructors reset status,
 * speed and args to 0, 0.0 and the empty string, so car status is sent as zeros unless the setters
 * run before buildUrl.
 */
package com.fenrano.api;

import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;

import java.util.List;

public class NavigationPlanParam extends RoutePlanParam{
    protected int status;
    protected float speed;
    protected String args;
    /**
     * Holds the same value as the ngFlag literal that buildUrl writes.
     */
    public static final int NG_FLAG = 4;

    /**
     * The thirteenth argument goes to the parent's first constructor, which stores it as extraFlag
     * and forces initialized to true.
     */
    public NavigationPlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, final boolean initialized, final List<PassNode> list) {
        super(from, to, routeType, avoidHighway, avoidToll, adsorbLen, city, angle, extraParam, extraValue, yaw, initialized, list);
        this.status = 0;
        this.speed = 0.0f;
        this.args = "";
    }

    /**
     * Passes false as the parent's initialized flag and forwards extraText.
     */
    public NavigationPlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, final boolean b3, final List<PassNode> list, final String extraText) {
        // b3 lands in the parent's extraFlag field.
        super(from, to, routeType, avoidHighway, avoidToll, adsorbLen, city, angle, extraParam, extraValue, yaw, b3, list, false, extraText);
        this.status = 0;
        this.speed = 0.0f;
        this.args = "";
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    public void setArgs(final String args) {
        this.args = args;
    }

    public int getStatus() {
        return this.status;
    }

    public float getSpeed() {
        return this.speed;
    }

    @Override
    public String buildUrl(final boolean b, final int n, final DriverRouteParamReq driverRouteParamReq) {
        if (this.from == null || this.to == null) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }
        // An end without a point is still accepted when it has a name, because RouteUrlBuilder
        // then sends the encoded name in place of coordinates.
        if (this.from.point == null && StringUtil.isEmpty(this.from.name)) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }
        if (this.to.point == null && StringUtil.isEmpty(this.to.name)) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }
        // The order of these append calls fixes the order of parameters in the resulting query.
        final StringBuffer sb = new StringBuffer();
        RouteUrlBuilder.appendCity(sb, this.city);
        RouteUrlBuilder.appendFrom(sb, this.from, n);
        RouteUrlBuilder.appendTo(sb, this.to, n);
        RouteUrlBuilder.appendTrafficOptions(sb);
        RouteUrlBuilder.appendAdsorbAndYaw(sb, this.adsorbLen, this.yaw);
        RouteUrlBuilder.appendPass(sb, this.passNodes, n);
        RouteUrlBuilder.appendCarStatus(sb, this.angle, this.status, this.speed);
        RouteUrlBuilder.appendArgs(sb, this.args);
        RouteUrlBuilder.appendDdfp(sb, MapUtil.getDDFP());
        if (NaviFeatureFlags.isMultiRoute()) {
            sb.append("&multi=1");
        }
        else {
            sb.append("&multi=0");
        }
        sb.append("&protocol=pb&v=" + ApiVersion.VERSION);
        sb.append("&rt=" + Math.abs(n));
        sb.append("&ngFlag=4");
        // The same NavigationGlobal check also turns traffic off in appendTrafficOptions; here it
        // adds onlylite.
        if (NavigationGlobal.isGangAoTai()) {
            sb.append("&onlylite=1");
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
        }
        else {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
        }
        sb.append("&camera_display=1");
        if (ApolloHawaii.MJO_ENABLED) {
            sb.append("&need_mjo=1");
        }
        if (NaviFeatureFlags.PIC_SHILIANG_ENABLED) {
            sb.append("&vector=1");
        }
        else {
            sb.append("&vector=0");
        }
        // With a null request object, park_v is left out of the query entirely.
        if (driverRouteParamReq != null) {
            final int parkVersion = this.parkVersion(driverRouteParamReq.bizType, driverRouteParamReq.orderId);
            sb.append("&park_v=" + parkVersion);
            HWLog.i("park_v", "NavigationPlannerParamWrapperJson--search--isWayout:" + b + " searchType:" + n + " parkVersion:" + parkVersion);
        }
        // The fixed prefix starts with '?' and every appended part starts with '&', so the result
        // is a full query string without host or path.
        return "?token=YOUR_API_TOKEN&q=test&strategy=2&fm=1" + sb.toString();
    }

    // Biz type 30023 always uses parking version 1; other biz types except 259 use it when an order id is present.
    private int parkVersion(final int bizType, final String orderId) {
        // For example, bizType 259 with an order id gives 0, and any bizType other than 30023 with
        // an empty order id also gives 0.
        int version = 0;
        if (30023 == bizType) {
            version = 1;
        }
        else if (!TextUtils.isEmpty(orderId) && 259 != bizType) {
            version = 1;
        }
        return version;
    }
}
