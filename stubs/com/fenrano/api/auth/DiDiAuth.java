// TEMPORARY smallest version for the mapview branch only: stands in for the first commit's
// src/main/java/com/fenrano/api/auth/DiDiAuth.java (left out here; the sdkservices part brings it in).
// Delete this file when the real one compiles. It knows no signed-in user, so ConsentManager reports nothing.
package com.fenrano.api.auth;

public class DiDiAuth {

    public static String getUserId() {
        return null;
    }

    public static String getOAID() {
        return null;
    }
}
