/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk;

import com.qweather.sdk.response.error.ErrorResponse;

/** The answer of one request: the response, the API's error, or what went wrong on the way. */
public interface Callback<T> {
    void onSuccess(T response);

    void onFailure(ErrorResponse errorResponse);

    void onException(Throwable e);
}
