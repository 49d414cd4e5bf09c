/* Stand-in for com.ihsanbal:LoggingInterceptor (JitPack only, not served by a registry): the log levels. */
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
