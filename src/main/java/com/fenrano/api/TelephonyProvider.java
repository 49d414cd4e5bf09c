package com.fenrano.api;

/**
 * The type of TelephonyWrapper's caching proxy. No telephony call is declared on it yet; the SDK's
 * cell data comes from CellManager.
 */
public interface TelephonyProvider {
}
