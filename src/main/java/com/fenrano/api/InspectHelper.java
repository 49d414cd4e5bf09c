package com.fenrano.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes what the map's objects tell of themselves for inspection, one JSON line per object.
 */
public class InspectHelper {

    private final Writer writer;

    public InspectHelper(Writer writer) {
        this.writer = writer;
    }

    public void write(String name, JSONObject info) throws IOException, JSONException {
        JSONObject line = new JSONObject();
        line.put("name", name);
        if (info != null) {
            line.put("info", info);
        }
        writer.write(line.toString());
        writer.write('\n');
        writer.flush();
    }
}
