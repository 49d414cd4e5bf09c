package com.fenrano.api;

import java.io.IOException;

/**
 * One request on an {@link RpcClient}: run now with execute, or on a worker thread with enqueue; cancel aborts it.
 */
public interface RpcCall {
    HttpResponse2 execute() throws IOException;

    void enqueue(RpcCallback callback);

    /**
     * Aborts the call: a request not yet sent fails, and a body still streaming stops with an IOException.
     */
    void cancel();

    interface RpcCallback {
        void onSuccess(Object response);

        void onFailure(Object request, IOException e);
    }
}
