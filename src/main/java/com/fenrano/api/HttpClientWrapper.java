package com.fenrano.api;

/**
 * The HTTP client a map host is created with and hands on to its service container.
 */
public interface HttpClientWrapper {
}
