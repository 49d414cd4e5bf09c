/*
 * Switch built from a name, an allow flag and an optional parameter map, with version and priority
 * fixed at 0. getParams always returns parameters, so callers can read values without null checks.
 */
package com.fenrano.api;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultApolloSwitch implements ApolloSwitch{
    public String mName = "";
    public boolean allowed = false;
    public ApolloParams params = null;

    public DefaultApolloSwitch() {
    }

    public DefaultApolloSwitch(String name, boolean allowed, Map<String, Object> params) {
        mName = name;
        this.allowed = allowed;
        // A params object is made even for a null map; its test key is the switch name.
        this.params = new DefaultApolloParams(name, params);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean allow() {
        return allowed;
    }

    @Override
    public ApolloParams getParams() {
        // Only switches made by the no-argument constructor reach the fallback, which returns a
        // fresh empty parameter set on every call.
        return params!= null ? params : new DefaultApolloParams("",null);
    }

    @Override
    public Integer getVersion() {
        return 0;
    }

    @Override
    public Integer getPriority() {
        return 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", mName);
            jsonObject.put("allow", allowed);
            // Parameters are written under the key "experiment", as an empty set when there are
            // none, so the key is always present.
            jsonObject.put("experiment", params != null ? params.toJson() : new DefaultApolloParams("",null).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
