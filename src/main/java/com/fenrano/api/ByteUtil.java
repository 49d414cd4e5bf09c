package com.fenrano.api;

/** Byte conversions. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
