/*
 * Converts one speed-limit event to and from a fixed 32-byte record of eight ints, using ByteUtil
 * for each int. The location is stored as two projected coordinates in the fourth and fifth slots.
 * toBytes and fromBytes must keep the same field order and offsets to stay compatible with each
 * other.
 */
package com.fenrano.api;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;

public class SpeedLimitEventPacket {
    public int eventIndex;
    public int innerEventIndex;
    public int startIndex;
    public GeoPoint location = new GeoPoint();
    public int speedLimit;
    public int groupId;
    public int direction;

    public SpeedLimitEventPacket() {}

    public byte[] toBytes() {
        // Layout by offset: 0 eventIndex, 4 innerEventIndex, 8 startIndex, 12 x, 16 y, 20
        // speedLimit, 24 groupId, 28 direction.
        byte[] data = new byte[32];
        int spos = 0;
        System.arraycopy(ByteUtil.intToBytes(eventIndex), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(innerEventIndex), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(startIndex), 0, data, spos, 4);
        spos += 4;
        // The location is written as GreatCircleUtils point coordinates, not as the GeoPoint's own
        // values. fromBytes maps them back with pointToGeoPoint.
        Point pt = GreatCircleUtils.geoPointToPoint(this.location);
        System.arraycopy(ByteUtil.intToBytes(pt.x), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(pt.y), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(speedLimit), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(groupId), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(direction), 0, data, spos, 4);
        return data;
    }

    /**
     * Reads the same eight 4-byte slots in order, so data must hold at least 32 bytes or arraycopy
     * throws.
     */
    public static SpeedLimitEventPacket fromBytes(byte[] data) {
        SpeedLimitEventPacket packet = new SpeedLimitEventPacket();
        int spos = 0;
        byte[] buf = new byte[4];
        System.arraycopy(data, spos, buf, 0, 4);
        packet.eventIndex = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.innerEventIndex = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.startIndex = ByteUtil.bytesToInt(buf);
        spos += 4;

        int x = 0;
        int y = 0;

        System.arraycopy(data, spos, buf, 0, 4);
        x = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        y = ByteUtil.bytesToInt(buf);
        // Replaces the default GeoPoint created by the field initializer with one converted from
        // the stored coordinates.
        packet.location = GreatCircleUtils.pointToGeoPoint(x, y);
        spos += 4;

        System.arraycopy(data, spos, buf, 0, 4);
        packet.speedLimit = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.groupId = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.direction = ByteUtil.bytesToInt(buf);
        return packet;
    }

    /**
     * Includes only the indices and the speed limit; location, groupId and direction are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("eventIndex:")
                .append(eventIndex)
                .append(",innerEventIndex:")
                .append(innerEventIndex)
                .append(",startIndex:")
                .append(startIndex)
                .append(",speedLimit:")
                .append(speedLimit);
        return sb.toString();
    }
}
