/*
 * Carries a restriction title type that is fixed at construction and read back through
 * getTitleType.
 */
package com.fenrano.api.nav.model;

public class DMapRestrictionInfo {
    private int cityCode;
    private String restrictionTitle;
    private String tips;
    private final int titleType;

    public DMapRestrictionInfo(int titleType) {
        this.titleType = titleType;
    }

    public int getTitleType() {
        return this.titleType;
    }
}
