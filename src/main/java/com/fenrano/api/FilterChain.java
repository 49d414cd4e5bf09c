/*
 * Holds an ordered, duplicate-free list of filters and passes a value through them in insertion
 * order. It returns null as soon as the input or any filter's output is null.
 */
package com.fenrano.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//过滤器链
class FilterChain<T> {
    private List<Filter<T>> filters = new CopyOnWriteArrayList<>();

    void addFilter(Filter filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    void removeFilter(Filter filter) {
        if (filters.contains(filter)) {
            filters.remove(filter);
        }
    }

    T applyFilters(T result) {//多个过滤器，逐个应用
       T tmp=result;
        for (Filter<T> filter : filters) {
            if(tmp==null) return tmp;
            tmp=filter.transform(tmp);
        }
        return tmp;
    }
}
