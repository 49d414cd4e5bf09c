package com.fenrano.api;

/** The route server's answer. */
public class RouteBaseResponse {
}
