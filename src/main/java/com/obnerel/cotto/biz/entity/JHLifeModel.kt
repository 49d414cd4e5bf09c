package com.obnerel.cotto.biz.entity

/**
 * simpleWeather/life result: the city and its life indices, keyed by index name, each with the
 * level (v) and the advice (des).
 */
data class JHLifeModel(
    val city: String?,
    val life: Map<String, Map<String, String>>?
)
