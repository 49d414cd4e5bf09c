package com.fenrano.api;

/**
 * TLS set-up for the signed clients. The pinned root certificate is not part of this tree, so the
 * builder keeps the platform's trust store.
 */
public final class SslHelper {
    private SslHelper() {
    }

    public static RpcClient.RpcClientBuilder addSslSocketFactoryForBuilder(RpcClient.RpcClientBuilder builder) {
        return builder;
    }
}
