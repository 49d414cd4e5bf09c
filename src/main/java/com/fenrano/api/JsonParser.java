package com.fenrano.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as one JSON object.
 */
public class JsonParser {
    public JSONObject parse(InputStream in) throws IOException, JSONException {
        return new JSONObject(new StreamReader().readString(in));
    }
}
