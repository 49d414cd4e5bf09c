package com.fenrano.api;

import java.io.IOException;

/**
 * One request on an {@link RpcClient}: run now with execute, or on a worker thread with enqueue.
 */
public interface RpcCall {
    HttpResponse2 execute() throws IOException;

    void enqueue(RpcCallback callback);

    interface RpcCallback {
        void onSuccess(Object response);

        void onFailure(Object request, IOException e);
    }
}
