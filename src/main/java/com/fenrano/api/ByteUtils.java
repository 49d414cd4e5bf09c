/*
 * Serialises Wi-Fi scan records in two ways: as a JSON object string built with JsonUtils, and as
 * a compact big-endian binary record in a ByteBuffer. In the binary form each string is a two-byte
 * length followed by its UTF-8 bytes, and the two long fields sit between them.
 * getSerializedLength sizes the buffer from that same layout, and toByteArray then fills it
 * through putString.
 */
package com.fenrano.api;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class ByteUtils {
    /**
     * connected and timeDiff appear only in the JSON output; the binary form and fromJson both
     * skip them.
     */
    public static class WifiRecord implements Serializable {
        public String bssid;
        public long level;
        public String ssid;
        long frequency;
        public boolean connected;
        public long timeDiff;

        public String toJson() {
            StringBuilder builder = new StringBuilder();

            builder.append("{\"bssid\":");
            builder.append(JsonUtils.quote(this.bssid));
            builder.append(",\"level\":");
            builder.append(this.level);
            builder.append(",\"ssid\":");
            builder.append(JsonUtils.quote(this.ssid));
            builder.append(",\"frequency\":");
            builder.append(this.frequency);
            // The JSON key for connected is "connect" and the key for timeDiff is "time_diff", so
            // they differ from the field names.
            builder.append(",\"connect\":");
            builder.append(this.connected);
            builder.append(",\"time_diff\":");
            builder.append(this.timeDiff);
            builder.append("}");

            return builder.toString();
        }

        /**
         * Reads only bssid, level, ssid and frequency, so connected and timeDiff keep their
         * defaults. Any exception, such as a non-numeric level, is logged and the whole record
         * becomes null instead of partly filled.
         */
        public static WifiRecord fromJson(String json) {
            WifiRecord record = null;
            try {
                record = new WifiRecord();
                record.bssid = JsonUtils.getStringValue(json, "\"bssid\"");
                record.level = Long.parseLong(JsonUtils.getRawValue(json, "\"level\""));
                record.ssid = JsonUtils.getStringValue(json, "\"ssid\"");
                record.frequency = Long.parseLong(JsonUtils.getRawValue(json, "\"frequency\""));
            } catch (Exception e) {
                LogUtil.writeException(e);
                record = null;
            }

            return record;
        }

        public byte[] toByteArray() {
            ByteBuffer buffer = ByteBuffer.allocate(getSerializedLength());
            ByteUtils.putString(this.bssid, buffer);
            buffer = buffer.putLong(this.level);
            ByteUtils.putString(this.ssid, buffer);
            buffer = buffer.putLong(this.frequency);

            return buffer.array();
        }

        public short getSerializedLength() {
            // The 20 fixed bytes are two 2-byte length prefixes plus two 8-byte longs, written
            // here as 18 + 2. Example: a 17-character bssid and the ssid "home" give 17 + 20 + 4 =
            // 41 bytes.
            return (short) (ByteUtils.getStringLength(this.bssid) + 18
                    + 2 + ByteUtils.getStringLength(this.ssid));
        }
    }

    public static short getStringLength(String str) {
        // Null and empty both count as 0, and the count is in characters, not UTF-8 bytes.
        if (str != null && str.length() != 0) {
            return (short) (str.length());
        }
        return 0;
    }

    public static void putString(String str, ByteBuffer buffer) {
        if (str != null && str.length() != 0) {
            byte[] strByte = null;
            try {
                // If getBytes throws, strByte stays null, and the string is written as length 0.
                strByte = str.getBytes("UTF-8");
            } catch (Exception e) {
            }

            // Only strings whose UTF-8 byte count equals their character count (pure ASCII) are
            // written out. Any other string gets a zero length and no bytes, so it is encoded
            // exactly like an empty string.
            if (strByte != null && strByte.length == str.length()) {
                buffer.putShort((short) str.length()).put(strByte);
            } else {
                buffer.putShort((short) 0);
            }
        } else {
            buffer.putShort((short) 0);
        }
    }

}
