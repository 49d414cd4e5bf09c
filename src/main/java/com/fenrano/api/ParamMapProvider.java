/*
 * Adds no members of its own beyond those of RequestParams.
 */
package com.fenrano.api;

public interface ParamMapProvider extends RequestParams {
}
