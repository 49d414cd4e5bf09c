/*
 * Supplies the user's phone, uid and token, and city and country ids.
 */
package com.fenrano.api;

public interface CommonInfoProvider {
    String getPhone();

    String getUid();

    String getToken();

    long getCityId();

    long getCountryId();
}
