/*
 * Undoes the encoding of a route response in place. When HostConstant.ISENCRYPT is set and data is
 * present, the bytes go through lsleskeiskm.skciopqnmqwpdmc and are then gunzipped. The inflated
 * bytes replace result.data, and charset becomes utf-8. Otherwise the result is left as it was.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class NavigationDataDecoder extends RouteResult {
    public static final int FORMAT_VERSION = 4;

    public static void decompressData(RouteResult result) {
        if (HostConstant.ISENCRYPT && result.data != null) {
            byte[] decryptedData = lsleskeiskm.skciopqnmqwpdmc(result.data);
            // The output is accepted only if it is at most 32 bytes shorter than the input; a
            // 100-byte input needs at least 68 bytes back, or data is left untouched.
            if (decryptedData != null && decryptedData.length >= result.data.length - 32) {
                try {
                    ByteArrayOutputStream _ByteArrayOutputStream = new ByteArrayOutputStream();
                    ByteArrayInputStream _ByteArrayInputStream = new ByteArrayInputStream(decryptedData);
                    GZIPInputStream _GZIPInputStream = new GZIPInputStream(_ByteArrayInputStream);
                    byte[] buffer = new byte[1024];
                    int offset;
                    while ((offset = _GZIPInputStream.read(buffer, 0, buffer.length)) > 0) {
                        _ByteArrayOutputStream.write(buffer, 0, offset);
                    }
                    _GZIPInputStream.close();
                    _ByteArrayInputStream.close();
                    _ByteArrayOutputStream.close();
                    // Assigned only after the whole stream inflates, so a GZIP error caught below
                    // leaves data and charset unchanged.
                    result.data = _ByteArrayOutputStream.toByteArray();
                    result.charset = "utf-8";
                } catch (Exception e) {
                    HWLog.i("NavigationDataUtil", "parseData error");
                }
            }
        }
    }

}
