package com.talrator.common.net

/** Marks a Retrofit interface of the own backend. */
interface RetrofitApi
