/*
 * Declares Retrofit endpoints as suspend functions, each returning a BaseBean wrapper. One is a
 * GET with the word to check placed in the URL path, one is a multipart POST that uploads a single
 * file part, and one is a POST whose body is a string map.
 */
package com.cyririo.zanhehe.api

import com.talrator.common.net.BaseBean
import com.talrator.common.net.RetrofitApi
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AppApi: RetrofitApi {

    /**
     * 敏感词过滤
     * @param [str] 校验的关键字
     * @return [BaseBean<Any>]
     */
    @GET("base/team/verifyWord/{str}")
    suspend fun sensitiveWordFiltering(@Path("str") str: String): BaseBean<Any>

    /**
     * 文字提取
     * @param [file] file    文件
     * @return [BaseBean<List<String>>]
     */
    @Multipart
    @POST("picture/turnText")
    suspend fun textExtraction(
        @Part file: MultipartBody.Part
    ): BaseBean<List<String>>

    /**
     * 插入车辆验证表
     * @return [BaseBean<Any>]
     */
    @POST("app/carQuery/insertCarInfo")
    suspend fun insertCarInfo(@Body body: Map<String, String>): BaseBean<Any>
}
