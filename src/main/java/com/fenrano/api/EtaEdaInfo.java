package com.fenrano.api;

/** The engine's eta/eda error for one destination: its index (the count means the final one), seconds and metres. */
public class EtaEdaInfo {
    public int destIndex;
    public int etaError;
    public int edaError;
}
