/*
 * Types that render themselves as a JSON object, such as switches and their parameter sets.
 */
package com.fenrano.api;

import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJson();
}
