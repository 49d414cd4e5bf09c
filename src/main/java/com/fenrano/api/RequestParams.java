package com.fenrano.api;

import java.util.HashMap;

/**
 * Params sent as the query of a GET request.
 */
public interface RequestParams {
    HashMap<String, Object> getParamMap();
}
