package com.fenrano.api;

/** Byte conversions. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** A name as the engine keeps it: UTF-16LE bytes. */
    public static byte[] encodeName(String name) {
        return name == null ? new byte[0] : name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
    }

    public static String decodeName(byte[] name) {
        return name == null ? "" : new String(name, java.nio.charset.StandardCharsets.UTF_16LE);
    }
}
