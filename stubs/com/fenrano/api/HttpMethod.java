// Stand-in for the vendor foundation HTTP method enum (renamed outside code).
package com.fenrano.api;

public enum HttpMethod {
    GET, POST
}
