/*
 * Integer codes for which kind of parallel road applies: none (0), main and side road (1), or
 * viaduct (2).
 */
package com.fenrano.api.nav.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主辅路副辅路类型
 */
public class DMapParallelRoadType {

  public static final int TYPE_NONE = 0;
  public static final int TYPE_MAIN_SIDE_ROAD = 1;
  public static final int TYPE_VIADUCT_ROAD = 2;

  @Retention(RetentionPolicy.SOURCE)
  public @interface ParallelRoadType {

  }
}
