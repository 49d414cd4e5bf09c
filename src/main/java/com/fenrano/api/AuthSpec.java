/*
 * Wraps a single GpsLocation authToken; the builder collects it through a chainable setter and
 * passes it to the public constructor on build.
 */
package com.fenrano.api;

public class AuthSpec {
    GpsLocation authToken;

    public AuthSpec(GpsLocation authToken) {
        this.authToken = authToken;
    }

    public static class AuthSpecBuilder {
        private GpsLocation authToken;

        public AuthSpecBuilder setAuthToken(GpsLocation authToken) {
            this.authToken = authToken;
            return this;
        }

        public AuthSpec build() {
            return new AuthSpec(authToken);
        }
    }
}
