/*
 * Parameter set that ignores both name and default: numbers read 0, text, objects and the test key
 * null, and toJson returns null.
 */
package com.fenrano.api;

import org.json.JSONObject;

public class EmptyApolloParams implements ApolloParams {
    @Override
    public String getTestKey() {
        return null;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public double getDouble(String name, Double def) {
        return 0.0;
    }

    @Override
    public int getInt(String name, Integer def) {
        return 0;
    }

    @Override
    public String getString(String name, String def) {
        return null;
    }

    @Override
    public <T> T getObject(String name, T def) {
        // The generic readers in ApolloParams all call this, so getParam and the like return null
        // even when a default is given.
        return null;
    }

}
