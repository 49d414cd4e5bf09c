/*
 * Two predicates that let a caller veto individual fields or whole classes.
 */
package com.fenrano.api;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes field);

    boolean shouldSkipClass(Class<?> cls);
}
