/*
 * Holds one link of a navigation route: its points, length, a bit mask of link attributes, its
 * road class, name, index range, traffic-light count and traffic data. The constructor converts
 * each input coordinate into the API's own LatLng type and works out a travel time from length and
 * ETA speed. Each field is set once there. The linkIsXxx predicates either test one bit of the
 * linkType mask or compare the whole roadClass with an RGRoadTypeEnum value. getLinkType folds
 * three of these predicates into a small code.
 */
package com.fenrano.api.nav.model;

import com.didi.hawiinav.swig.RGRoadTypeEnum;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.core.Converter;

import java.util.ArrayList;
import java.util.List;

public class DMapNaviLink {
    /**
     * Starts empty and is filled only by the constructor. getCoords hands out this same list
     * object.
     */
    private final List<LatLng> points = new ArrayList<>();
    private final int length;
    private final int linkType;
    private final int roadClass;
    private final String roadName;
    private final int startIndex;
    private final int endIndex;
    private final int lightsCount;
    private final List<DMapTrafficStatus> trafficStatus;
    private final int etaSpeed;
    private final int status;
    private final int time;

    public DMapNaviLink(List<com.didi.map.outer.model.LatLng> list, int length, int linkType, int roadClass, String roadName, int startIndex, int endIndex, int lightsCount, List<DMapTrafficStatus> trafficStatus, int etaSpeed, int status) {
        // A null source list gives an empty coordinate list instead of a NullPointerException.
        if (list != null) {
            for (com.didi.map.outer.model.LatLng latLng : list) {
                this.points.add(new LatLng(latLng.latitude, latLng.longitude));
            }
        }
        this.length = length;
        this.linkType = linkType;
        this.roadClass = roadClass;
        this.roadName = roadName;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.lightsCount = lightsCount;
        this.trafficStatus = trafficStatus;
        this.etaSpeed = etaSpeed;
        this.status = status;
        // Estimated travel time from the ETA speed, with a fallback when no speed is known.
        if (etaSpeed > 0) {
            // The cast truncates and the +1 keeps the result at least 1 for a non-negative length.
            // Example: length 100 and etaSpeed 36 give 36*0.0278 = 1.0008, then 100/1.0008 =
            // 99.92, truncated to 99, so time is 100.
            this.time = ((int) (((double) length) / (((double) etaSpeed) * 0.0278d))) + 1;
        } else {
            // With an etaSpeed of zero or below, integer division is used instead. Example: length
            // 101 gives 50 + 1 = 51.
            this.time = (length / 2) + 1;
        }
    }

    /**
     * True when the link has at least one light; the count itself is not exposed.
     */
    public boolean getTrafficLights() {
        return this.lightsCount > 0;
    }

    public List<LatLng> getCoords() {
        return this.points;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Precedence runs ferry (roadClass) = 1, tunnel bit 32768 = 2, bridge bit 256 = 3, otherwise
     * 0. A link flagged as both tunnel and bridge therefore reports 2.
     */
    public int getLinkType() {
        if (linkIsFerry()) {
            return 1;
        }
        if (linkIsTunnel()) {
            return 2;
        }
        return linkIsBridge() ? 3 : 0;
    }

    /**
     * Returns the raw attribute mask. getLinkType returns the derived ferry/tunnel/bridge code.
     */
    public int getRoadType() {
        return this.linkType;
    }

    /**
     * The argument is a bit position, not a mask. For example, 5 tests 1<<5 = 32, the same bit as
     * linkIsIC. Java masks int shift counts to five bits, so a position of 32 tests bit 0.
     */
    public boolean isLinkIncludeType(int linkType) {
        return (this.linkType & (1 << linkType)) != 0;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getRoadClass() {
        return this.roadClass;
    }

    public int getTrafficStatus() {
        return Converter.convertTrafficStatus(this.status);
    }

    public List<DMapTrafficStatus> getTrafficStatusDetail() {
        return this.trafficStatus;
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Each mask predicate below tests a single power-of-two bit of linkType, so several can be
     * true at once.
     */
    public boolean linkIsIC() {
        return (this.linkType & 32) != 0;
    }

    public boolean linkIsJCT() {
        return (this.linkType & 8) != 0;
    }

    public boolean linkIsRamp() {
        return (this.linkType & 2048) != 0;
    }

    public boolean linkIsBridge() {
        return (this.linkType & 256) != 0;
    }

    public boolean linkIsRoundabout() {
        return (this.linkType & 1) != 0;
    }

    public boolean linkIsSecondaryRoad() {
        return (this.linkType & 1024) != 0;
    }

    /**
     * Tests bit 4194304, the same bit as linkIsTurnRound, so the two always agree.
     */
    public boolean linkIsTurnRoundLink() {
        return (this.linkType & 4194304) != 0;
    }

    public boolean linkIsRegionLink() {
        return (this.linkType & 1048576) != 0;
    }

    public boolean linkIsTunnel() {
        return (this.linkType & 32768) != 0;
    }

    public boolean linkIsSA() {
        return (this.linkType & 128) != 0;
    }

    public boolean linkIsPA() {
        return (this.linkType & 64) != 0;
    }

    public boolean linkIsWalkingStreet() {
        return (this.linkType & 512) != 0;
    }

    public boolean linkIsAllCloseRoute() {
        return (this.linkType & 4096) != 0;
    }

    public boolean linkIsUndefinedZone() {
        return (this.linkType & 8192) != 0;
    }

    public boolean linkIsPOIConnect() {
        return (this.linkType & 16384) != 0;
    }

    public boolean linkIsBusLane() {
        return (this.linkType & 131072) != 0;
    }

    public boolean linkIsScenicRoute() {
        return (this.linkType & 524288) != 0;
    }

    public boolean linkIsParkGuide() {
        return (this.linkType & 33554432) != 0;
    }

    public boolean linkIsVirtualLink() {
        return (this.linkType & 16777216) != 0;
    }

    public boolean linkIsParkLinker() {
        return (this.linkType & 67108864) != 0;
    }

    public boolean linkIsNonType() {
        return (this.linkType & 2) != 0;
    }

    /**
     * Excluded both when the walking-street bit 512 is set and when roadClass is the walkway
     * class. This is the same as !linkIsWalkingStreet() && !linkIsWalkRoute().
     */
    public boolean linkIsVehicleRoad() {
        return !linkIsWalkingStreet() && this.roadClass != RGRoadTypeEnum.RG_RoadType_WalkwayRoad.swigValue();
    }

    /**
     * The road-class predicates compare the whole roadClass value for equality rather than testing
     * bits.
     */
    public boolean linkIsHighWay() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_Freeway.swigValue();
    }

    public boolean linkIsCityHighWay() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_UrbanFreeway.swigValue();
    }

    public boolean linkIsNationRoad() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_NationalRoad.swigValue();
    }

    public boolean linkIsProvRoad() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_ProvinceRoad.swigValue();
    }

    public boolean linkIsCountyRoad() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_CountyRoad.swigValue();
    }

    public boolean linkIsTownRoad() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_RuralRoad.swigValue();
    }

    public boolean linkIsOtherRoad() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_OtherRoad.swigValue();
    }

    public boolean linkIsLevel9Road() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_NinthRoad.swigValue();
    }

    public boolean linkIsFerry() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_FerryRoad.swigValue();
    }

    public boolean linkIsWalkRoute() {
        return this.roadClass == RGRoadTypeEnum.RG_RoadType_WalkwayRoad.swigValue();
    }

    public boolean linkIsEntranceLinkForMainAndSide() {
        return (this.linkType & 8388608) != 0;
    }

    public boolean linkIsRightTurnExclusiveLane() {
        return (this.linkType & 262144) != 0;
    }

    public boolean linkIsLeftTurnExclusiveLane() {
        return (this.linkType & 2097152) != 0;
    }

    public boolean linkIsTurnRound() {
        return (this.linkType & 4194304) != 0;
    }

    /**
     * Prints the derived getLinkType code under "linkType" and the raw mask under "roadType".
     */
    public String toString() {
        return "DMapNaviLink{length=" + this.length + ", linkType=" + getLinkType() + ", roadType=" + this.linkType + ", roadClass=" + this.roadClass + ", roadName='" + this.roadName + '\'' + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", time=" + this.time + ", lightsCount=" + this.lightsCount + '}';
    }
}
