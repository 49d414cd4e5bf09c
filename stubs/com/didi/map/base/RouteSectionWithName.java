// Stand-in for the map engine's named route section (com.didi.map.base.RouteSectionWithName, not served): point
// indexes of the section on its route and the name as UTF-16LE bytes.
package com.didi.map.base;

import java.nio.charset.StandardCharsets;

public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public byte[] roadName;

    @Override
    public String toString() {
        return "RouteSectionWithName{startNum=" + startNum + ", endNum=" + endNum + ", roadName="
                + (roadName == null ? null : new String(roadName, StandardCharsets.UTF_16LE)) + "}";
    }
}
