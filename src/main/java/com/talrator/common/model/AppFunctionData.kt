package com.talrator.common.model

/** A paid function of the app as the backend lists it; cycleTime is a number of seconds. */
data class AppFunctionData(
    val id: String? = null,
    val name: String? = null,
    val code: String? = null,
    val cycleTime: String? = null
)
