package com.fenrano.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * The raw bytes of a response body.
 */
public class ByteArrayDeserializer extends ByteStreamReader {
    public byte[] deserialize(InputStream in) throws IOException {
        return readFully(in);
    }
}
