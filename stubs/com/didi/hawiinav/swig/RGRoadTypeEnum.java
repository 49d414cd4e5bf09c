// Stand-in for the navigation engine's SWIG road class enum (com.didi.hawiinav.swig.RGRoadTypeEnum, native, not served).
package com.didi.hawiinav.swig;

public enum RGRoadTypeEnum {
    RG_RoadType_Freeway,
    RG_RoadType_UrbanFreeway,
    RG_RoadType_NationalRoad,
    RG_RoadType_ProvinceRoad,
    RG_RoadType_CountyRoad,
    RG_RoadType_RuralRoad,
    RG_RoadType_NinthRoad,
    RG_RoadType_OtherRoad,
    RG_RoadType_FerryRoad,
    RG_RoadType_WalkwayRoad;

    public int swigValue() {
        return ordinal();
    }
}
