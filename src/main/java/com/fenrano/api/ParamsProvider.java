/*
 * Single-method contract for supplying named parameters as a map keyed by string.
 */
package com.fenrano.api;

import java.util.HashMap;

public interface ParamsProvider {
    HashMap<String, Object> getParams();
}
