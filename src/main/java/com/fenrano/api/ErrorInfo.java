/*
 * Holds result and error code constants, plus a small value object that carries one outcome as
 * result code, sub type, extra error code and source type. Callers build it through a constructor
 * and may then set the source type and extra code.
 */
package com.fenrano.api;

public class ErrorInfo {

    /**
     * Request success.
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * Request failure.
     */
    public static final int STATUS_FAILURE = -1;
    /**
     * Request cancelled.
     */
    public static final int STATUS_CANCELLED = -2;

    public static final int TYPE_START = 0;
    public static final int TYPE_STOP = 1;

    /**
     * Network error.
     */
    public static final int ERROR_NETWORK = -1000;
    /**
     * Permission error.
     */
    public static final int ERROR_PERMISSION = -1001;
    /**
     * Timeout error.
     */
    public static final int ERROR_TIMEOUT = -1002;
    /**
     * Service error.
     */
    public static final int ERROR_SERVICE = -1100;
    /**
     * Service busy.
     */
    public static final int ERROR_SERVICE_BUSY = -1101;
    /**
     * Unknown error.
     */
    public static final int ERROR_UNKNOWN = -9999;

    /**
     * Neither constructor sets sourceType, so it stays 0 until setSourceType is called.
     */
    private int sourceType;
    private int resultCode;
    private int subType;
    private int extraCode;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSubType() {
        return subType;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }

    /**
     * The extra code defaults to ERROR_UNKNOWN (-9999), so a caller that knows the specific error
     * should use the three-argument constructor.
     */
    public ErrorInfo(int resultCode, int subType) {
        this.resultCode = resultCode;
        this.subType = subType;
        this.extraCode = ERROR_UNKNOWN;
    }

    /**
     * The parameter order is resultCode, extraCode, subType, so the last two arguments are swapped
     * compared with the two-argument form.
     */
    public ErrorInfo(int resultCode, int extraCode, int subType) {
        this.resultCode = resultCode;
        this.extraCode = extraCode;
        this.subType = subType;
    }

    @Override
    public String toString() {
        // Prints the fields as {subType,sourceType,resultCode,extraCode}; for example, new
        // ErrorInfo(-1, 0) with no source set prints {0,0,-1,-9999}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{").append(subType).append(",")
                .append(sourceType).append(",").append(resultCode).append(",")
                .append(extraCode).append("}");
        return stringBuilder.toString();
    }

}
