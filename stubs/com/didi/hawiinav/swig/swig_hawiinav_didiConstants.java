// Stand-in for the navigation engine's SWIG constants (com.didi.hawiinav.swig.swig_hawiinav_didiConstants, native,
// not served): the engine's return codes.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didiConstants {
    public static final int NG_RET_OK = 0;
    public static final int NG_RET_FAIL = -1;
}
