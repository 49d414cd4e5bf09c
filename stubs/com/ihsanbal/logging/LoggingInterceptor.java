/* Stand-in for com.ihsanbal:LoggingInterceptor (JitPack only, not served by a registry): an OkHttp
 * interceptor that, when loggable, logs each request line and the response status through OkHttp's Platform. */
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        // Every level but NONE gives the same two lines here, the method with the URL and the
        // status with the URL; the library also logs headers at HEADERS and bodies at BODY.
        Platform.get().log(builder.type, builder.requestTag + ": " + request.method() + " " + request.url(), null);
        Response response = chain.proceed(request);
        Platform.get().log(builder.type, builder.responseTag + ": " + response.code() + " " + request.url(), null);
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) { this.loggable = loggable; return this; }
        public Builder setLevel(Level level) { this.level = level; return this; }
        public Builder log(int type) { this.type = type; return this; }
        public Builder request(String tag) { this.requestTag = tag; return this; }
        public Builder response(String tag) { this.responseTag = tag; return this; }
        public LoggingInterceptor build() { return new LoggingInterceptor(this); }
    }
}
