// Stand-in for the obfuscated (ProGuard) name of the vendor media type parser: iX = MediaType.parse.
package com.fenrano.api;

public final class aqv {

    private aqv() {
    }

    public static MediaType iX(String value) {
        return MediaType.parse(value);
    }
}
