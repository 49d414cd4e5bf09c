package com.teltavel.weather.tools

import com.teltavel.weather.R

/** The drawable of a QWeather icon code ("100" → R.drawable.ic_hf_100); 0 for an unknown code. */
fun String?.toSVG(): Int = this?.let {
    runCatching { R.drawable::class.java.getField("ic_hf_$it").getInt(null) }.getOrNull()
} ?: 0
