/*
 * Holds two integer codes for expired and denied authorization.
 */
package com.fenrano.api;

public class ErrorCodes2 {

    public final static int ERROR_AUTH_EXPIRED = 901;
    public final static int ERROR_AUTH_DENIED = 902;

}
