package com.fenrano.api.track;

/**
 * The signed-in user's details that track uploads carry.
 */
public interface IDMapCommonInfoDelegate {
    String getPhone();

    String getUid();

    String getToken();

    long getCityId();

    long getCountryId();
}
