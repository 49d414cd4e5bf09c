/*
 * Builds switches from values that ApolloAgent already holds, keeping those the agent knew in a
 * per-key map. Every other operation is empty or returns null, except resolveName, which returns
 * its input. The map is a plain HashMap without locking, so it relies on callers not racing on
 * lookups.
 */
package com.fenrano.api;

import android.content.Context;

import com.didichuxing.apollo.agent.ApolloAgent;

import java.util.HashMap;
import java.util.Map;

public class DefaultApolloApi implements ApolloApi {
    /**
     * Holds only switches the agent had a value for, so an unknown key is asked of the agent again
     * on each lookup.
     */
    private Map<String, ApolloSwitch> switches = new HashMap<>();

    @Override
    public ApolloSwitch getSwitch(String cmdKey) {
        // An unknown key yields a switch that is not allowed.
        return getSwitch(cmdKey, false);
    }

    @Override
    public void setUserInfo(UserInfo info) {
    }

    @Override
    public ApolloSwitch getSwitch(String cmdKey, boolean def) {
        ApolloSwitch sw = switches.get(cmdKey);
        // A key the agent does not know is not cached, so def applies per call: getSwitch("k",
        // true) then getSwitch("k", false) give true then false. Once the agent returns a value
        // for k, that switch is stored and def is ignored from then on.
        if (sw == null) {
            Boolean o = ApolloAgent.ic(cmdKey);
            if (o != null) {
                // The parameter map comes from ApolloAgent.ie for the same key and becomes the
                // switch's DefaultApolloParams.
                sw = new DefaultApolloSwitch(cmdKey, o, ApolloAgent.ie(cmdKey));
                switches.put(cmdKey, sw);
            } else {
                // A null map gives params whose lookups all return their defaults.
                sw = new DefaultApolloSwitch(cmdKey, def, null);
            }
        }
        return sw;
    }

    @Override
    public void track(String namespace, Map<String, String> ids, int version, int wrong, Object extras) {

    }

    @Override
    public void setup(boolean enableUpdate, ReadyListener listener) {
    }

    @Override
    public ApolloSwitch fetchExperiment(String key, Map<String, String> ids, int version, int wrong) {
        // Always null, and ApolloSdk returns this null to its callers unchanged.
        return null;
    }

    @Override
    public void configure(boolean enableUpdate, long updateInterval) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public String getNamespace() {
        // No namespace is kept, since setNamespace stores nothing.
        return null;
    }

    @Override
    public ApolloSwitch getExperiment(String key, Map<String, String> tags) {
        return null;
    }

    @Override
    public String resolveName(String localName) {
        // Names are used unchanged.
        return localName;
    }

    @Override
    public void setNamespace(String namespace) {
    }

    @Override
    public void setLogger(Object logger) {
    }

    @Override
    public void setTracker(Object tracker) {
    }

    @Override
    public void clear() {

    }

    @Override
    public void setReporter(Object reporter) {
    }

    @Override
    public void setListener(Object listener) {
    }

    @Override
    public void setObserver(Object observer) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void setHandler(Object handler) {

    }

    @Override
    public void setCallback(Object callback) {

    }

    @Override
    public void setProvider(Object provider) {

    }

    public void setContext(Context context) {

    }

    @Override
    public void shutdown() {
    }
}
