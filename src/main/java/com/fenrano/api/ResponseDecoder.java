package com.fenrano.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * The raw bytes of a response body.
 */
public class ResponseDecoder extends ByteStreamReader {
    public byte[] decode(InputStream in) throws IOException {
        return readFully(in);
    }
}
