/*
 * Holds two string arrays, exit names and direction texts, set once in the constructor and
 * returned as the same array references.
 */
package com.fenrano.api.nav.model;

import java.util.Arrays;

public class DMapExitDirectionInfo {
    private final String[] directionInfo;
    private final String[] exitNameInfo;

    /**
     * Exit names come first here even though directionInfo is declared first, so arguments must
     * follow this signature's order.
     */
    public DMapExitDirectionInfo(String[] exitNameInfo, String[] directionInfo) {
        this.exitNameInfo = exitNameInfo;
        this.directionInfo = directionInfo;
    }

    public String[] getExitNameInfo() {
        return exitNameInfo;
    }

    public String[] getDirectionInfo() {
        return directionInfo;
    }

    @Override
    public String toString() {
        return "DMapExitDirectionInfo{" +
                "exitNameInfo=" + Arrays.toString(exitNameInfo) +
                ", directionInfo=" + Arrays.toString(directionInfo) +
                '}';
    }
}
