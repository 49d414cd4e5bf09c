package com.fenrano.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a stream to its end as UTF-8 text.
 */
public class StreamReader extends ByteStreamReader {
    public String readString(InputStream in) throws IOException {
        return new String(readFully(in), StandardCharsets.UTF_8);
    }
}
