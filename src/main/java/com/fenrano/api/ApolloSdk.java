/*
 * Static facade over a single ApolloApi held in a private field, a DefaultApolloApi created when
 * the class loads and never reassigned in this class. Almost every method forwards its arguments
 * unchanged, so the behaviour callers see is DefaultApolloApi's: switch lookups go through
 * ApolloAgent, and most other calls do nothing. init should run first, since it hands the context
 * both to the delegate and to ApolloAgent.aR. The tag, debug and cache-listener removal methods
 * are empty.
 */
package com.fenrano.api;

import android.content.Context;

import com.didichuxing.apollo.agent.ApolloAgent;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;

import java.util.HashMap;

import org.json.JSONObject;

public class ApolloSdk {
    /**
     * The cast in setContext depends on this field holding a DefaultApolloApi, since setContext is
     * not part of ApolloApi.
     */
    private static ApolloApi delegate = new DefaultApolloApi();

    /**
     * Tags are ignored; nothing is stored or forwarded.
     */
    public static void addTag(String tag) {

    }

    public static void removeTag(String tag) {

    }

    /**
     * Synchronized on the class, so concurrent setContext calls reach the delegate one at a time.
     */
    public static synchronized void setContext(Context context) {
        ((DefaultApolloApi) delegate).setContext(context);
    }

    public static void init(Context context) {
        setContext(context);
        if (context != null) {
            // Only a non-null context is passed to ApolloAgent.aR, while setContext above receives
            // null as well.
            ApolloAgent.aR(context);
        }
    }

    public static void setDebug(boolean debug) {

    }

    public static ApolloSwitch getSwitch(String cmdKey) {
        return delegate.getSwitch(cmdKey);
    }

    /**
     * Despite the name, this takes the same path as getSwitch, including the delegate's per-key
     * map of switches.
     */
    public static ApolloSwitch getConfigNoCache(String cmdKey) {
        return delegate.getSwitch(cmdKey);
    }

    /** The agent keeps its own cache, so refreshCache asks for the same switch. */
    public static ApolloSwitch getConfig(String cmdKey, boolean refreshCache) {
        return delegate.getSwitch(cmdKey);
    }

    /**
     * Lookups with a default end in DefaultApolloApi.getSwitch, where def decides the allow value
     * only when the agent has nothing for cmdKey.
     */
    public static ApolloSwitch getSwitch(String cmdKey, boolean def) {
        return delegate.getSwitch(cmdKey, def);
    }

    public static ApolloSwitch getToggle(String cmdKey) {
        return getSwitch(cmdKey);
    }

    public static String resolveName(String cmdKey) {
        return delegate.resolveName(cmdKey);
    }

    public static void setNamespace(String namespace) {
        delegate.setNamespace(namespace);
    }

    public static void setLogger(Object logger) {
        delegate.setLogger(logger);
    }

    public static void setUserInfo(UserInfo info) {
        delegate.setUserInfo(info);
    }

    public static void setTracker(Object tracker) {
        delegate.setTracker(tracker);
    }

    public static void refresh() {
        delegate.refresh();
    }

    public static void setReporter(Object reporter) {
        delegate.setReporter(reporter);
    }

    public static void setListener(Object listener) {
        delegate.setListener(listener);
    }

    public static void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    public static void configure(boolean enableUpdate, long updateInterval) {
        delegate.configure(enableUpdate, updateInterval);
    }

    public static void clear() {
        delegate.clear();
    }

    public static void flush() {
        delegate.flush();
    }

    public static String getNamespace() {
        return delegate.getNamespace();
    }

    public static void setupWithoutListener(boolean enableUpdate) {
        // Passes a null listener, which the default delegate never calls anyway.
        delegate.setup(enableUpdate, null);
    }

    public static void setup(boolean enableUpdate, ReadyListener listener) {
        delegate.setup(enableUpdate, listener);
    }

    public static void shutdown() {
        delegate.shutdown();
    }

    public static JSONObject getSwitchJson(String cmdKey) {
        ApolloSwitch sw = delegate.getSwitch(cmdKey);
        // Falls back to an empty JSON object, so callers never get null even if a delegate returns
        // no switch.
        return sw != null ? sw.toJson() : new JSONObject();
    }

    public static void setObserver(Object observer) {
        delegate.setObserver(observer);
    }

    public static void setHandler(Object handler) {
        delegate.setHandler(handler);
    }

    public static void setCallback(Object callback) {
        delegate.setCallback(callback);
    }

    public static void setProvider(Object provider) {
        delegate.setProvider(provider);
    }

    /**
     * The default delegate returns null here, so callers must check the result.
     */
    public static ApolloSwitch getExperiment(String key, HashMap<String, String> tags) {
        return delegate.getExperiment(key, tags);
    }

    public static ApolloSwitch fetchExperiment(String key, final HashMap<String, String> tags, int timeoutBase, int timeoutGlobal) {
        return delegate.fetchExperiment(key, tags, timeoutBase, timeoutGlobal);
    }

    public static void track(final String namespace, final HashMap<String, String> tags, int value, int sampleRation, Object o) {
        delegate.track(namespace, tags, value, sampleRation, o);
    }

    /**
     * The toggle cache of the stand-in agent is loaded from the start, so the listener is called at once.
     */
    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        // Runs the callback on the calling thread before returning; a null listener throws
        // NullPointerException.
        listener.YD();
    }

    /**
     * Nothing is registered by addCacheLoadedListener, so there is nothing to remove.
     */
    public static void removeCacheLoadedListener(OnCacheLoadedListener listener) {
    }
}
