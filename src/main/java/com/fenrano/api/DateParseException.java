package com.fenrano.api;

/**
 * A date text that none of the formats could parse.
 */
public class DateParseException extends JsonParseException {
    public DateParseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
