package com.teltavel.weather.tools

/** Plain form of [String.toSVG], for callers inside a View. */
fun toSVG(code: String): Int = code.toSVG()
