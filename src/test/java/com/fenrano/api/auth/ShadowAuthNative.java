// Stand-in for the native half of AuthNative (libdmapxx, which loads on neither machine): a handle
// per app key, an HMAC-SHA256 request signature keyed by that app key, and AES encryption of the
// proxy params. It holds no key list, so it makes no key valid: the server decides.
package com.fenrano.api.auth;

import android.content.Context;
import android.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Implements(AuthNative.class)
public class ShadowAuthNative {
    /**
     * Handles start at 1 and rise by one per created authorization, so 0 is never a live handle
     * and can serve as the failure value; the AtomicLong keeps handles distinct across threads.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);
    /**
     * Live handle to app key; destroyAuthorization removes the entry, after which authorize
     * returns null for that handle.
     */
    private static final Map<Long, String> KEYS = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("dmapxx") is skipped.
    }

    @Implementation
    protected static long createAuthorization(Context ctx, String appKey) {
        // A null or empty key yields 0 with no entry, so a later authorize on 0 returns null.
        if (appKey == null || appKey.isEmpty()) return 0;
        long handle = NEXT.getAndIncrement();
        KEYS.put(handle, appKey);
        return handle;
    }

    @Implementation
    protected static void destroyAuthorization(long handle) {
        KEYS.remove(handle);
    }

    @Implementation
    protected static String authorize(long handle, AuthNative.HttpRequester r, byte[] body, long length) throws Exception {
        String key = KEYS.get(handle);
        if (key == null) return null;
        // Canonical text: method, host, port and path, each ending in a newline, then query and
        // header pairs as key=value lines sorted by key, then the hex SHA-256 of the body. For
        // example, GET to host h, port 80, path /p with query b=2 and a=1 gives lines GET, h, 80,
        // /p, a=1, b=2, then the digest.
        StringBuilder canonical = new StringBuilder()
                .append(r.method).append('\n').append(r.host).append('\n').append(r.port).append('\n')
                .append(r.path).append('\n');
        appendSorted(canonical, r.query);
        appendSorted(canonical, r.headers);
        canonical.append(hex(MessageDigest.getInstance("SHA-256").digest(body)));
        Mac mac = Mac.getInstance("HmacSHA256");
        // The HMAC key is the app key's UTF-8 bytes, so one request signed under two keys gives
        // two different 64-character hex strings.
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(canonical.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Implementation
    protected static String encryptOpenInfo(String info) throws Exception {
        // The AES key is the first 16 bytes of a SHA-256 digest of a fixed label, and the IV is
        // all zero bytes. Each call therefore uses the same key and IV, and a given string always
        // encrypts to the same Base64 text.
        byte[] k = MessageDigest.getInstance("SHA-256").digest("dmapxx-open-info".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(info.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static void appendSorted(StringBuilder sb, List<AuthNative.HttpHeader> pairs) {
        // Sorting a copy leaves the caller's list in its order, and null counts as no pairs; the
        // sort is stable, so pairs with equal keys keep their given order.
        List<AuthNative.HttpHeader> sorted = new ArrayList<>(pairs == null ? new ArrayList<>() : pairs);
        sorted.sort(Comparator.comparing((AuthNative.HttpHeader h) -> h.key));
        for (AuthNative.HttpHeader h : sorted) sb.append(h.key).append('=').append(h.value).append('\n');
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x prints each byte as two lowercase hex digits, negative bytes as their unsigned
        // value; for example, -1 gives ff.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
