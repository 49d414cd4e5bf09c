/*
 * Declares the feature-switch operations that ApolloSdk forwards its static calls to;
 * DefaultApolloApi is the implementation it holds. Switch lookups return ApolloSwitch objects,
 * whose ApolloParams carry per-switch values, while the setters, lifecycle calls and experiment
 * methods let callers wire in collaborators typed as plain Object.
 */
package com.fenrano.api;

import java.util.Map;

interface ApolloApi {
    ApolloSwitch getSwitch(String cmdKey);

    /**
     * def is the allow value of the returned switch when no value is known for cmdKey;
     * DefaultApolloApi builds such a switch rather than returning null.
     */
    ApolloSwitch getSwitch(String cmdKey, boolean def);

    void setUserInfo(UserInfo info);

    String resolveName(String localName);

    void setNamespace(String namespace);

    void setLogger(Object logger);

    void setTracker(Object tracker);

    void refresh();

    void setReporter(Object reporter);

    void setListener(Object listener);

    void setup(boolean enableUpdate, ReadyListener listener);

    void configure(boolean enableUpdate, long updateInterval);

    void clear();

    void flush();

    void setEnabled(boolean enabled);

    String getNamespace();

    void setObserver(Object observer);

    void setHandler(Object handler);

    void setCallback(Object callback);

    void setProvider(Object provider);

    void shutdown();

    ApolloSwitch getExperiment(String key, Map<String, String> tags);

    ApolloSwitch fetchExperiment(String key, Map<String, String> ids, int version, int wrong);

    void track(String namespace, Map<String, String> ids, int version, int wrong, Object extras);
}
