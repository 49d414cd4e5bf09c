package com.fenrano.api;

import java.io.Serializable;

/**
 * 定位来源类型
 */
enum LocationSourceType implements Serializable {
    /** 定位不可用  */
    invalid,
    /** 基站  */
    cell,
    /** wifi  */
    wifi,
    /** 混合定位  */
    mixed;
}
