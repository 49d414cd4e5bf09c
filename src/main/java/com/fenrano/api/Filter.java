package com.fenrano.api;

/**
 * Input and output share one type, so transforms can be chained.
 */
interface Filter<T> {
    /**
     * 获取变换后的值
     *
     * @param source 原始值
     * @return 变换后的值
     */
    T transform(T source);
}
