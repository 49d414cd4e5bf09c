/*
 * Turns a native guidance mission struct into a MissionInfo. It walks the struct's counted arrays:
 * display points, route coordinates and buttons. Mercator pairs become integer microdegree
 * GeoPoints, and fixed-size int-array text fields become Java strings through
 * decodeIntArrayString.
 */
package com.fenrano.api;

import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MissionConverter {

    private MissionConverter() {}

    public static MissionInfo convertMission(RGBIMission_t mission) {
        MissionInfo myMissionInfo = new MissionInfo();
        myMissionInfo.setMissionId(mission.getMissionId());
        RGGeoPoint_t geoPoint = mission.getShowPoss();
        long len = mission.getShowPossCnt();
        RGGeoPoint_tArray showPoss = RGGeoPoint_tArray.frompointer(geoPoint);
        List<GeoPoint> showPossList = new ArrayList<>();
        // The setter is called inside the loop with the same list. With a count of zero it is
        // never called, and MissionInfo keeps its own default.
        for (int i = 0; i < len; i++) {
            RGGeoPoint_t possItem = showPoss.getitem(i);
            LatLng ll = MercatorUtils.mercatorToLatLng(possItem.getLng(), possItem.getLat());
            // Degrees × 1e6, truncated by the cast; a latitude of 39.9 becomes 39900000.
            showPossList.add(new GeoPoint((int) (ll.latitude * 1e6), (int) (ll.longitude * 1e6)));
            myMissionInfo.setShapePoints(showPossList);
        }
        myMissionInfo.setShapeType(mission.getShapeType());

        RGGeoPoint_t missionCoords = mission.getMissionCoors();
        long coordsLen = mission.getMissionCoorsCnt();
        RGGeoPoint_tArray gtArray = RGGeoPoint_tArray.frompointer(missionCoords);
        List<GeoPoint> routePoints = new ArrayList<>();
        for (int i = 0; i < coordsLen; i++) {
            RGGeoPoint_t geoItem = gtArray.getitem(i);
            // Null items are skipped without stopping the loop, so the resulting list can be
            // shorter than the count.
            if (geoItem != null) {
                LatLng ll = MercatorUtils.mercatorToLatLng(geoItem.getLng(), geoItem.getLat());
                routePoints.add(new GeoPoint((int) (ll.latitude * 1e6), (int) (ll.longitude * 1e6)));
                myMissionInfo.setRoutePoints(routePoints);
            }
        }

        myMissionInfo.setMissionType(mission.getMissionType());
        myMissionInfo.setMissionTitle(
                decodeIntArrayString(mission.getMissionTitle(), 32));
        myMissionInfo.setMissionPicUrl(
                decodeIntArrayString(mission.getMissionPicUrl(), 512));
        myMissionInfo.setRouteId(mission.getRouteId().longValue());
        RGVBIButtonInfo_t buttonInfo = mission.getButtonInfo();
        long buttonLen = mission.getButtonCnt();
        RGVBIButtonInfo_tArray buttonInfoArray = RGVBIButtonInfo_tArray.frompointer(buttonInfo);

        List<MissionInfo.MissionButton> missionButtons = new ArrayList<>();
        // Null button entries are skipped; the button list is always set, and may be empty.
        for (int i = 0; i < buttonLen; i++) {
            RGVBIButtonInfo_t vbiButtonInfo_t = buttonInfoArray.getitem(i);
            if (vbiButtonInfo_t == null) continue;
            MissionInfo.MissionButton missionButton = new MissionInfo.MissionButton();
            missionButton.setButtonTitle(
                    decodeIntArrayString(
                            vbiButtonInfo_t.getButtonTitle(), 32));
            missionButton.setButtonType(vbiButtonInfo_t.getButtonType());
            missionButton.setButtonValue(vbiButtonInfo_t.getButtonValue());
            missionButton.setButtonPicUrl(
                    decodeIntArrayString(
                            vbiButtonInfo_t.getButtonPicUrl(), 512));
            missionButtons.add(missionButton);
        }
        myMissionInfo.setButtons(missionButtons);
        return myMissionInfo;
    }

    /**
     * Treats the array as code points. It stops at the first zero, at len, or at the array's end,
     * whichever comes first. For example, {72, 105, 0, 88} with len 32 gives "Hi". A null or empty
     * array returns null.
     */
    public static String decodeIntArrayString(int[] intArray, int len) {
        if (intArray == null || intArray.length == 0) {
            return null;
        }

        try {
            int maxLength = 0;
            int iLength = intArray.length;
            int i;
            for (i = 0; i < iLength && i < len; ++i) {
                if (intArray[i] == 0) {
                    break;
                }
                maxLength++;
            }

            // The String constructor rejects invalid code points. That exception is logged below
            // and the method returns null.
            return new String(intArray, 0, maxLength);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
