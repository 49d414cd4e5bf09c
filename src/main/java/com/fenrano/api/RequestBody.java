/*
 * Request-side HTTP body; only code in this package can construct one.
 */
package com.fenrano.api;

public class RequestBody extends HttpBody {
    RequestBody(MediaType contentType, byte[] content) {
        super(contentType, content);
    }
}
