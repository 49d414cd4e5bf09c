package com.fenrano.api;

/**
 * Marks the interfaces of pluggable common services (for example IAppflyer).
 */
public interface ICommonInterface {
}
