package com.fenrano.api;

/** The navigation protocol version the route requests announce. */
public final class ApiVersion {
    public static final int NG_VERSION = 1;
    /** The route protocol version sent as "v". */
    public static final int VERSION = 1;

    private ApiVersion() {
    }
}
