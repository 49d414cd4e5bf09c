/*
 * Flattens a NavHighwayFacility into a record of remaining distance, type, name, coordinate and a
 * detail bit mask built from the facility's sub-kinds. The constructor reads the source in a fixed
 * order. Any Throwable along the way is caught and printed, so fields assigned before the failure
 * keep their values and later ones stay at their defaults (0 or null).
 */
package com.fenrano.api.nav.model;

import com.didi.navi.core.model.NavHighwayFacility;
import com.fenrano.api.maps.model.LatLng;

import java.util.ArrayList;

public class DMapServiceAreaInfo {
    /**
     * The constructor matches the same values 1 and 2 as literals: service kind 1 maps to type 0,
     * charge kind 2 maps to type 1.
     */
    private static final int HIGHWAY_CHARGE_KIND = 2;
    private static final int HIGHWAY_SERVICE_KIND = 1;
    /**
     * These ICON_TYPE values equal the sub-kind case labels used in the switch below.
     */
    private static final int ICON_TYPE_CHARGING = 19;
    private static final int ICON_TYPE_GAS_STATION_0 = 20;
    private static final int ICON_TYPE_GAS_STATION_1 = 21;
    private static final int ICON_TYPE_GAS_STATION_2 = 22;
    private static final int ICON_TYPE_GAS_STATION_3 = 23;
    private static final int ICON_TYPE_GAS_STATION_4 = 24;
    private static final int ICON_TYPE_GAS_STATION_5 = 25;
    private static final int ICON_TYPE_GAS_STATION_6 = 26;
    private static final int ICON_TYPE_HOTEL = 4;
    private static final int ICON_TYPE_MAINTENANCE = 18;
    private static final int ICON_TYPE_PARKING = 1;
    private static final int ICON_TYPE_RESTAURANT = 2;
    private static final int ICON_TYPE_SUPERMARKET = 3;
    private static final int ICON_TYPE_TOILET = 5;
    private LatLng coordinate;
    private int detail;
    private String name;
    private int remainDist;
    private int type;

    public DMapServiceAreaInfo(NavHighwayFacility facility) {
        try {
            // The remaining distance is narrowed to int by the cast.
            this.remainDist = (int) facility.getRemanenDistance();
            int kind = facility.getKind();
            // Kinds other than 1 and 2 leave type at its default 0, the same as service kind 1.
            if (kind == 1) {
                this.type = 0;
            } else if (kind == 2) {
                this.type = 1;
            }
            this.name = facility.getFacilityName();
            // A null point leaves coordinate null. Otherwise the point's latitude and longitude
            // are copied into a new LatLng.
            if (facility.getPoint() != null) {
                this.coordinate = new LatLng(facility.getPoint().latitude, facility.getPoint().longitude);
            }
            ArrayList<Integer> kindList = facility.getSubKinds();
            // Each facility sub-kind sets its own bit in the detail mask.
            this.detail = 0;
            // A null or empty sub-kind list leaves detail at 0.
            if (kindList != null && !kindList.isEmpty()) {
                for (Integer item : kindList) {
                    // Unboxes each Integer, so a null element throws here. Example: sub-kinds [2,
                    // 5, 21] give 16 | 256 | 1 = 273. Unlisted sub-kinds add no bit, and codes
                    // 20–26 all share bit 1, so detail cannot tell them apart.
                    switch (item) {
                        case 1:
                            this.detail |= 16777216;
                            break;
                        case 2:
                            this.detail |= 16;
                            break;
                        case 3:
                            this.detail |= 65536;
                            break;
                        case 4:
                            this.detail |= 1048576;
                            break;
                        case 5:
                            this.detail |= 256;
                            break;
                        case 18:
                            this.detail |= 4096;
                            break;
                        case 19:
                            this.detail |= 268435456;
                            break;
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                            this.detail |= 1;
                            break;
                    }
                }
            }
        } catch (Throwable e) {
            // After an exception, detail keeps the bits set before it, and name and coordinate
            // keep any values already assigned.
            e.printStackTrace();
        }
    }

    public LatLng getCoordinate() {
        return this.coordinate;
    }

    public int getDetail() {
        return this.detail;
    }

    public String getName() {
        return this.name;
    }

    public int getRemainDist() {
        return this.remainDist;
    }

    public int getType() {
        return this.type;
    }

    public String toString() {
        return "DMapServiceAreaInfo{coordinate=" + this.coordinate + ", detail=" + this.detail + ", name='" + this.name + '\'' + ", remainDist=" + this.remainDist + ", type=" + this.type + '}';
    }
}
