package com.fenrano.api;

/**
 * Source编号配置
 *
 */
public class SourceCodes {

    public static final int SOURCE_UNKNOWN = 0;

    public static final int SOURCE_CODE_1 = 1;

    public static final int SOURCE_CODE_2 = 2;

    public static final int SOURCE_CODE_3 = 3;

    public static final int SOURCE_CODE_4 = 4;

    public static final int SOURCE_CODE_5 = 5;

    public static final int SOURCE_CODE_6 = 6;

    public static final int SOURCE_CODE_7 = 7;

    public static final int SOURCE_CODE_8 = 8;

    public static final int SOURCE_CODE_9 = 9;

    public static final int SOURCE_CODE_9000 = 9000;

    public static final int SOURCE_CODE_9001 = 9001;

    public static final int SOURCE_CODE_9002 = 9002;

    public static final int SOURCE_CODE_9003 = 9003;

    public static final int SOURCE_CODE_9004 = 9004;

    public static final int SOURCE_CODE_9005 = 9005;

    public static final int SOURCE_CODE_9006 = 9006;

    public static final int SOURCE_CODE_9007 = 9007;

    public static final int SOURCE_CODE_9008 = 9008;

    public static final int SOURCE_CODE_10 = 10;

    public static final int SOURCE_CODE_10000 = 10000;

    /**
     * @return true if the source {@link SourceCodes#SOURCE_CODE_9}
     * or {@link SourceCodes#SOURCE_CODE_10000} or [{@link SourceCodes#SOURCE_CODE_9000}, 9999),
     * otherwise false
     */
    public static boolean isExtendedSource(int source) {
        // 9000 + 999 = 9999 is an exclusive bound, so 9000 through 9998 match, as do 9 and 10000.
        // 10 and 9999 do not match.
        return (source == SOURCE_CODE_9 || SOURCE_CODE_10000 == source || (source >= SOURCE_CODE_9000 && source < SOURCE_CODE_9000 + 999));
    }

    /**
     * @return true if the source {@link SourceCodes#SOURCE_CODE_10000}
     * or {@link SourceCodes#SOURCE_CODE_9007} or {@link SourceCodes#SOURCE_CODE_9008},
     * otherwise false
     */
    public static boolean isLegacySource(int source) {
        // Every source that passes isCompatSource also passes this check, and every source that
        // passes this check also passes isExtendedSource.
        return SOURCE_CODE_10000 == source || SOURCE_CODE_9007 == source || SOURCE_CODE_9008 == source;
    }

    /**
     * @return true if the source {@link SourceCodes#SOURCE_CODE_9007}
     * or {@link SourceCodes#SOURCE_CODE_9008},
     * otherwise false
     */
    public static boolean isCompatSource(int source) {
        // A subset of isLegacySource that leaves out 10000.
        return SOURCE_CODE_9007 == source || SOURCE_CODE_9008 == source;
    }
}
