/*
 * Declares abstract hooks into connection pooling, header parsing, caching, call creation and TLS
 * setup, so code in this package can reach them through one shared implementation. Callers go
 * through the static instance field, which is null until some code assigns an implementation.
 */
package com.fenrano.api;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

/**
 * Internal APIs reached through a shared {@link #instance}.
 */
public abstract class Internal {
    /**
     * Public, static and non-final: any code can replace it, and every caller sees whichever
     * implementation was assigned last.
     */
    public static Internal instance;

    public Internal() {

    }

    /** Constructs a client for its side effects; the result is discarded. */
    public static void initDefaultClient() {
        new OkHttpClient2();
    }

    /**
     * Implementations may reject a URL for bad syntax or for an unresolvable host, since both
     * exceptions are declared.
     */
    public abstract HttpUrl parseHttpUrl(String url) throws MalformedURLException, UnknownHostException;

    public abstract void addLenient(HeadersBuilder builder, String line);

    public abstract void addLenient(HeadersBuilder builder, String name, String value);

    public abstract void setCache(ClientBuilder builder, InternalCache internalCache);

    public abstract RealConnection getConnection(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation);

    public abstract Socket deduplicate(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation);

    public abstract void put(ConnectionPool connectionPool, RealConnection realConnection);

    public abstract boolean connectionBecameIdle(ConnectionPool connectionPool, RealConnection realConnection);

    public abstract RouteDatabase routeDatabase(ConnectionPool connectionPool);

    public abstract int parseCode(Response.ResponseBuilder responseBuilder);

    public abstract RealCall newCall(OkHttpClient2 client, Request originalRequest);

    public abstract StreamAllocation streamAllocation(RealCall call);

    public abstract void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback);
}
