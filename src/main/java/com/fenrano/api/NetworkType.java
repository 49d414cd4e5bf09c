/*
 * Enumerates five network type values, with unknown as the first constant.
 */
package com.fenrano.api;

import java.io.Serializable;

enum NetworkType implements Serializable {
    unknown, gsm, cdma, _3g, lte
}
