/*
 * Declares the backend endpoints as suspend Retrofit functions returning the BaseBean envelope,
 * and exposes one lazily created implementation as apiService. commonApi is built from the base
 * manager's lazy retrofit on first access, so the base URL is fixed at that point, while the token
 * header is read anew for each request. Callers check isSuccess themselves or go through request.
 */
package com.talrator.common.net

import com.talrator.common.model.AppFunctionData
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.VipData
import com.talrator.common.model.VipUserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The own backend's endpoints the library calls. */
interface CommonApi : RetrofitApi {
    @GET("app/vip/userInfo")
    suspend fun getVipUserInfo(): BaseBean<VipUserInfo>

    @GET("app/function/list")
    suspend fun getAppFunctionList(): BaseBean<List<AppFunctionData>>

    @POST("app/function/uploadToken")
    suspend fun uploadToken(@Body body: HashMap<String, String>): BaseBean<Any>

    @GET("app/vip/goods")
    suspend fun getVipGoods(): BaseBean<List<VipData>>

    /** body: goodsId, payType (WECHAT or ALIPAY), isDiscount; answers the pay parameters. */
    @POST("app/order/create")
    suspend fun createOrder(@Body body: HashMap<String, String>): BaseBean<Any>

    @POST("app/user/touristLogin")
    suspend fun touristLogin(@Body body: HashMap<String, String>): BaseBean<LoginInfo>

    @POST("app/user/logout")
    suspend fun logout(): BaseBean<Any>

    @POST("app/user/logoff")
    suspend fun logoff(): BaseBean<Any>

    @POST("app/feedback")
    suspend fun feedback(@Body body: HashMap<String, String>): BaseBean<Any>
}

object CommonRetrofitManager : BaseRetrofitManager() {
    val commonApi: CommonApi by lazy { retrofit.create(CommonApi::class.java) }
}

/**
 * This is a getter, yet each read returns the same lazily created instance.
 */
val apiService: CommonApi get() = CommonRetrofitManager.commonApi
