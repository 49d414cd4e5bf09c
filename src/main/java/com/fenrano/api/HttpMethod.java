/*
 * The request verbs HttpRequest carries; a new builder starts at GET.
 */
package com.fenrano.api;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
