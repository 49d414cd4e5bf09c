/*
 * Adapts the map's route-binding interface to a BindEngine. bindPos copies the raw fix into a
 * NavigationAttachResult, binds it, converts the bound point to Mercator, and reports index -1
 * when the bind fails. The engine is created in the constructor and destroyed in finalize.
 */
package com.fenrano.api;

import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

/**
 * Each instance owns its own engine.
 */
public class VecRouteBinder implements DidiMapExt.RouteBindEngine {
    private final BindEngine vecBindEngine;

    public VecRouteBinder() {
        vecBindEngine = new BindEngine("VecBind");
        vecBindEngine.create();
    }

    @Override
    public void setRoute(ArrayList<DidiMapExt.Mercator> route) {
        vecBindEngine.setRoute(route);
    }

    @Override
    public DidiMapExt.BindPos bindPos(LatLng pos, float heading, float posAccuracy, float speed, long timeStamp) {
        NavigationAttachResult traceLoc = new NavigationAttachResult();
        traceLoc.location = new LatLng(pos.latitude, pos.longitude);  //原始点
        traceLoc.direction = heading; //原始角度
        traceLoc.locationAccuracy = posAccuracy;  //误差精度
        traceLoc.velocity = speed;
        traceLoc.timeStamp = timeStamp;

        NavigationAttachResult out = new NavigationAttachResult();

        // The boolean result drives only the index; bindOk comes separately from
        // out.isValidAttach.
        boolean ok = vecBindEngine.bind(traceLoc, out);

        // The output location is converted even when the bind failed.
        MercatorPoint mapCoordinate = MercatorUtils.toMercator(out.location);

        DidiMapExt.BindPos res = new DidiMapExt.BindPos();
        res.index = ok ? out.segmentIndex : -1;
        res.shapeOffset = out.shapeOffset;
        res.pos = new DidiMapExt.Mercator();
        res.pos.latitude = mapCoordinate.latitude;
        res.pos.longitude = mapCoordinate.longitude;
        res.bindOk = out.isValidAttach;
        res.heading = out.direction;
        // Computed from the converted point and the reported index, so a failed bind passes -1.
        res.offsetRate = vecBindEngine.calcOffsetRate(res.pos, res.index, res.shapeOffset);

        return res;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        vecBindEngine.destroy();
    }
}
