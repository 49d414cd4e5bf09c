package com.fenrano.api;

/**
 * State of a map's service container.
 */
final class ServiceState {
}
