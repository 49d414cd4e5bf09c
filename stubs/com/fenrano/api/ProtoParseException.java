// Stand-in for the vendor foundation's protobuf parse error (renamed into com.fenrano.api, not served): thrown when
// bytes do not parse as the expected message.
package com.fenrano.api;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(Throwable cause) {
        super(cause);
    }
}
