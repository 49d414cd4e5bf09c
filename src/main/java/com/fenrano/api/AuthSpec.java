package com.fenrano.api;

public class AuthSpec {
    LocationInfo authToken;

    public AuthSpec(LocationInfo authToken) {
        this.authToken = authToken;
    }

    public static class AuthSpecBuilder {
        private LocationInfo authToken;

        public AuthSpecBuilder setAuthToken(LocationInfo authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * No check is made; an unset authToken yields an AuthSpec holding null.
         */
        public AuthSpec build() {
            return new AuthSpec(authToken);
        }
    }
}
