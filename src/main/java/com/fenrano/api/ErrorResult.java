/*
 * Holds a failure code and the response that came with it; msg starts empty and detail unset.
 */
package com.fenrano.api;

public class ErrorResult {
    public int code;
    public String msg = "";
    public RouteBaseResponse body;
    public RouteResult detail;

    public ErrorResult(int code, RouteBaseResponse response) {
        this.code = code;
        body = response;
    }

}
