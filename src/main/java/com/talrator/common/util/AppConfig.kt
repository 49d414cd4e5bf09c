package com.talrator.common.util

import com.talrator.common.base.BaseApplication
import com.talrator.common.net.BaseRetrofitManager

/** App settings; the web pages are served by the own backend. */
object AppConfig {
    const val APP_NAME = "zanhehe"

    /** The backend URL when the setting [BaseRetrofitManager.BASE_URL_PROPERTY] is not given. */
    const val BASE_URL = "https://app-api.example/"

    /** The app's own string company_name, empty when it defines none. */
    val COMPANY_NAME: String
        get() = BaseApplication.context.run {
            resources.getIdentifier("company_name", "string", packageName).takeIf { it != 0 }?.let { getString(it) } ?: ""
        }

    val URL_PRIVACY get() = BaseRetrofitManager.baseUrl() + "h5/privacy"
    val URL_USER_AGREEMENT get() = BaseRetrofitManager.baseUrl() + "h5/userAgreement"
    val URL_VIP_SERVICE get() = BaseRetrofitManager.baseUrl() + "h5/vipService"
    val URL_KEFU get() = BaseRetrofitManager.baseUrl() + "h5/kefu"
}
