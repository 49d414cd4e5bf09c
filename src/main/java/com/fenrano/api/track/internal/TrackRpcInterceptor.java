/*
 * Adds an x-openmap-proxy-params header to each outgoing RPC request, carrying the MapOpenSdkData
 * fields as JSON. intercept builds a copy of the request with the header and hands it to the
 * chain. buildProxyParams reads DMapTrackData through the default DMapTrackClient's data delegate
 * and reuses TrackDataDelegate.buildMapOpenSdkData, so the header and the upload payload hold the
 * same fields. The shared static GSON converter writes OrderSource through EnumTypeAdapter as its
 * proto number.
 */
package com.fenrano.api.track.internal;

import android.util.SparseArray;

import com.didi.trackupload.sdk.datachannel.protobuf.MapOpenSdkData;
import com.didi.trackupload.sdk.datachannel.protobuf.OrderSource;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.fenrano.api.DebugInfoBuilder;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.JsonConverter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.fenrano.api.track.DMapTrackClient;
import com.fenrano.api.track.DMapTrackData;
import com.fenrano.api.track.IDMapTrackDataDelegate;
import com.squareup.wire.ProtoEnum;

import java.io.IOException;

public class TrackRpcInterceptor implements RpcInterceptor<HttpRequest, HttpResponse2> {

    private static final JsonConverter GSON;

    static {
        // Built once at class load and shared by every request; the adapter is registered so
        // OrderSource is serialized by getValue() rather than by default handling.
        GSON = new DebugInfoBuilder()
                .registerTypeAdapter(OrderSource.class, new EnumTypeAdapter<>(OrderSource.class))
                .configure()
                .create();
    }

    @Override
    public HttpResponse2 intercept(RpcChain<HttpRequest, HttpResponse2> chain) throws IOException {
        // The header is added on every call, even when buildProxyParams returned the empty string.
        return chain.proceed(chain.getRequest().newBuilder()
                .addHeader("x-openmap-proxy-params", buildProxyParams())
                .build());
    }

    private String buildProxyParams() {
        try {
            DMapTrackClient trackClient = DMapTrackClient.getDefaultClient();
            IDMapTrackDataDelegate delegate = trackClient.getTrackDataDelegate();
            DMapTrackData data = null;
            if (delegate != null) {
                data = delegate.getTrackData();
            }
            MapOpenSdkData openSdkData = TrackDataDelegate.buildMapOpenSdkData(data);
            return GSON.toJson(openSdkData, MapOpenSdkData.class);
        } catch (Throwable e) {
            // Any failure, such as a null client, gives an empty header value instead of failing
            // the request.
            return "";
        }
    }

    /**
     * 按 ProtoEnum 的数值序列化/反序列化枚举
     */
    static class EnumTypeAdapter<T extends Enum<T> & ProtoEnum> extends TypeAdapter<T> {

        /**
         * Maps each constant's proto number to that constant; if two constants share a number, the
         * later one in declaration order replaces the earlier.
         */
        private final SparseArray<T> valueMap = new SparseArray<>();

        /**
         * A failure while reading constants is swallowed, which leaves the map partly or fully
         * empty so later reads return null.
         */
        EnumTypeAdapter(Class<T> enumClass) {
            try {
                T[] values = enumClass.getEnumConstants();
                for (T value : values) {
                    valueMap.put(value.getValue(), value);
                }
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return readValue(in);
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            writeValue(out, value);
        }

        public void writeValue(JsonWriter out, T value) throws IOException {
            // Null is written as JSON null; otherwise the number is written, so a constant whose
            // getValue() is 2 is written as 2.
            out.value(value != null ? value.getValue() : null);
        }

        public T readValue(JsonReader in) throws IOException {
            // A JSON null must be consumed with nextNull before returning, or the reader would
            // stay on that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int i = in.nextInt();
            // Unknown numbers give null; reading 99 when no constant has value 99 returns null.
            return valueMap.get(i);
        }

    }
}
