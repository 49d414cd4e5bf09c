/*
 * The unchecked exception that JsonDeserializer.deserialize declares for input it cannot convert.
 */
package com.fenrano.api;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String msg) {
        super(msg);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
