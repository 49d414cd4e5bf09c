package com.fenrano.api;

import java.util.ArrayList;
import java.util.List;

/** A list that keeps only its latest capacity elements, dropping the oldest. */
public class BoundedList<T> extends ArrayList<T> {
    private final int capacity;

    public BoundedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(T t) {
        super.add(t);
        while (size() > capacity) {
            remove(0);
        }
        return true;
    }

    public synchronized List<T> toList() {
        return new ArrayList<>(this);
    }
}
