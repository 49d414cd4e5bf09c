package com.fenrano.api;

public class PathSegmentPacket {
    public String name;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int flag;
    public int sceneType;
    public int colorType;

    public int level;
    public int eventType;
    public String extraInfo;

    public PathSegmentPacket() {}

    public byte[] toBytes() {
        byte[] data = new byte[getPacketSize()];
        int spos = 0;
        System.arraycopy(ByteUtil.intToBytes(eventType), 0, data, spos, 4);
        spos += 4;

        byte[] namebuf = stringToBytes(this.name);
        System.arraycopy(namebuf, 0, data, spos, namebuf.length);
        spos += 16;

        System.arraycopy(ByteUtil.intToBytes(flag), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(startX), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(startY), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(endX), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(endY), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(sceneType), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(colorType), 0, data, spos, 4);
        spos += 4;
        System.arraycopy(ByteUtil.intToBytes(level), 0, data, spos, 4);
        spos += 4;
        byte[] extraInfoBuf = ByteUtil.encodeString(extraInfo);
        System.arraycopy(extraInfoBuf, 0, data, spos, extraInfoBuf.length);
        return data;
    }

    private byte[] stringToBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        byte[] buf = new byte[str.length()];
        for (int i = 0; i < str.length(); ++i) {
            buf[i] = (byte) str.charAt(i);
        }
        return buf;
    }

    public static PathSegmentPacket fromBytes(byte[] data) {
        PathSegmentPacket packet = new PathSegmentPacket();
        int spos = 0;
        byte[] buf = new byte[4];
        byte[] namebuf = new byte[16];
        byte[] extraInfoBuf = new byte[512];

        System.arraycopy(data, spos, buf, 0, 4);
        packet.eventType = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, namebuf, 0, 16);
        packet.name = bytesToString(namebuf);
        spos += 16;

        System.arraycopy(data, spos, buf, 0, 4);
        packet.flag = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.startX = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.startY = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.endX = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.endY = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.sceneType = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.colorType = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, buf, 0, 4);
        packet.level = ByteUtil.bytesToInt(buf);
        spos += 4;
        System.arraycopy(data, spos, extraInfoBuf, 0, 512);
        packet.extraInfo = ByteUtil.decodeString(extraInfoBuf);
        return packet;
    }

    private static String bytesToString(byte[] bytes) {
        int i;
        String str = new String();
        for (i = 0; i < bytes.length; ++i) {
            if (bytes[i] == '\u0000') {
                break;
            }
            str = str + (char) bytes[i];
        }
        return str;
    }

    public static int getPacketSize() {
        return 564;
    }
}
