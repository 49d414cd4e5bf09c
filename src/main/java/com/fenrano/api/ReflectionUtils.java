package com.fenrano.api;

import java.lang.reflect.Method;

/**
 * Calls a method that the compile-time SDK may not show.
 */
class ReflectionUtils {

    /**
     * Calls the public no-argument method of that name on target and returns its result.
     */
    static Object invokeMethod(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        return method.invoke(target);
    }
}
