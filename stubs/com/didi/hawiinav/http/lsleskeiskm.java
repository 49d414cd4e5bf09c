// Stand-in for the navigation engine's route data decryptor (com.didi.hawiinav.http.lsleskeiskm, obfuscated and
// native, not served): the stand-in servers send plain data, so the bytes are handed back unchanged.
package com.didi.hawiinav.http;

public final class lsleskeiskm {
    private lsleskeiskm() {
    }

    public static byte[] skciopqnmqwpdmc(byte[] data) {
        return data;
    }
}
