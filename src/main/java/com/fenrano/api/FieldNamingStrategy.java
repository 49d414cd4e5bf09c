/*
 * A single hook that turns a reflected field into a name string.
 */
package com.fenrano.api;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
  String translateName(Field field);
}
