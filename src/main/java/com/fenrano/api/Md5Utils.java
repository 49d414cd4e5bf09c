/*
 * Hashes every byte of a stream with MD5 in 8 KB reads, then writes the digest as two hex digits
 * per byte.
 */
package com.fenrano.api;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a file's bytes, as lower-case hex. */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** Reads the stream to its end and closes it. */
    public static String getMd5(InputStream in) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // A read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                md5.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // The byte is printed unsigned and zero-padded, so -1 gives "ff" and 10 gives
                // "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This keeps IOException as the only checked exception callers handle.
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
