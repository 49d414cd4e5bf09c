/*
 * Singleton that builds the AppApi proxy from the inherited retrofit on first access.
 */
package com.cyririo.zanhehe.api

import com.talrator.common.net.BaseRetrofitManager

object AppRetrofitManager : BaseRetrofitManager() {
    val appApi: AppApi by lazy { retrofit.create(AppApi::class.java) }
}
