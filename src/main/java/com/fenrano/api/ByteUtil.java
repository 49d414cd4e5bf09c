package com.fenrano.api;

/** Byte conversions. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** The int of the first four bytes, big-endian as intToBytes writes them. */
    public static int bytesToInt(byte[] b) {
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }

    /** UTF-8 bytes of s; null gives none. */
    public static byte[] encodeString(String s) {
        return s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The UTF-8 text up to the first zero byte. */
    public static String decodeString(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A name as the engine keeps it: UTF-16LE bytes. */
    public static byte[] encodeName(String name) {
        return name == null ? new byte[0] : name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
    }

    public static String decodeName(byte[] name) {
        return name == null ? "" : new String(name, java.nio.charset.StandardCharsets.UTF_16LE);
    }
}
