// Stand-in for the vendor foundation's protobuf byte-string helper (renamed into com.fenrano.api, not served): the
// UTF-8 bytes of a string as the ByteString the Wire messages carry.
package com.fenrano.api;

import okio.ByteString;

public final class ProtoBytes {
    private ProtoBytes() {
    }

    public static ByteString fromString(String s) {
        return ByteString.encodeUtf8(s);
    }
}
