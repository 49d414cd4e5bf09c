/*
 * The app looks up its own package with the signatures flag and hashes only the first certificate
 * with SHA-1. Each digest byte becomes two upper-case hex digits, and the digits are joined with
 * colons. Any exception along the way is swallowed and yields "", the same result as an unsigned
 * package.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The SHA-1 of the app's signing certificate, as colon-separated upper-case hex, or "" when the
 * package carries no signature.
 */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is hashed, so any further certificates do not affect the result.
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte except the first. For example, bytes 0x0A and
                // 0xFF give "0A:FF". %02X formats a negative byte as its unsigned value, so 0xFF
                // prints as "FF" and not as a sign-extended int.
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
