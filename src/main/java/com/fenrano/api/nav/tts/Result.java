/*
 * Immutable holder of either a value or a Throwable, built only through the success and error
 * factories.
 */
package com.fenrano.api.nav.tts;

public final class Result<T> {

    public final T result;
    public final Throwable error;

    private Result(T result) {
        this.result = result;
        this.error = null;
    }

    private Result(Throwable error) {
        this.result = null;
        this.error = error;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data);
    }

    public static <T> Result<T> error(Throwable e) {
        return new Result<>(e);
    }

    /**
     * Success is judged only by a null error, so success(null) counts as a success, and so does
     * error(null).
     */
    public boolean isSuccess() {
        return error == null;
    }

    public interface Listener<T> {
        void onResult(T result);
    }
}
