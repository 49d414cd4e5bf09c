package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.widget.NavMultiRouteItemView;
import com.didi.navi.outer.navigation.DynamicRouteListener;

/**
 * One route of the avoid-jam prompt: its tag, time, length, traffic lights and toll, laid out
 * like a multi-route item. The highlighted route is drawn as the selected item.
 */
public class NavAvoidJamItemView extends NavMultiRouteItemView {

    private String routeTag;

    public NavAvoidJamItemView(Context context) {
        super(context);
    }

    public NavAvoidJamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect with the next setEtaEdaLightTollInfo.
     */
    public void setTvRouteTagText(String tag) {
        routeTag = tag;
    }

    public void setEtaEdaLightTollInfo(DynamicRouteListener.RouteSimpleInfo info) {
        SimpleRoute route = new SimpleRoute(info.routeId, null, null);
        route.routeTag = routeTag;
        route.time = info.eta;
        route.distance = info.eda;
        route.trafficLightCount = info.trafficLightCnt;
        route.tollInfo = info.money > 0 ? String.valueOf(info.money) : null;
        // Index 1: the tag is shown as given, without the current-route prefix.
        setData(route, 1);
    }

    public void setHighLight(boolean highLight) {
        setSelected(highLight);
    }
}
