/*
 * One named toggle: its allow flag, its parameters, version and priority, convertible to JSON.
 */
package com.fenrano.api;

public interface ApolloSwitch extends JsonConvertible {
    ApolloParams getParams();

    default ApolloParams getApolloParams() {
        return getParams();
    }

    Integer getVersion();

    Integer getPriority();

    boolean allow();

    String getName();
}
