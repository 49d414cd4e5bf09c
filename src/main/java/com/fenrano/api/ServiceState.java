package com.fenrano.api;

/**
 * State of a map's service container.
 */
public final class ServiceState {
}
