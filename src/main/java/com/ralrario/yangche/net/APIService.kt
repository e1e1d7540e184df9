/*
 * Declares the backend's endpoints for Retrofit as suspend functions, each answering with a
 * ResponseResult that carries a code, a message and a typed payload. The FormUrlEncoded POST calls
 * send their arguments as form fields, the GET calls send them as query parameters, and the one
 * Multipart call sends a file part. Callers reach the implementation through RetrofitClient,
 * either as RetrofitClient.API or through RetrofitClient.apiCall.
 */
package com.ralrario.yangche.net

import com.ralrario.yangche.office.bean.OfficeAreaBean
import com.ralrario.yangche.office.bean.OfficeSetStaffUserTenantBean
import com.ralrario.yangche.office.bean.OfficeStaffUserTenantBean
import com.ralrario.yangche.office.bean.VersionData
import com.ralrario.yangche.tools.bean.IdentifyVinBean
import com.ralrario.yangche.tools.bean.StoreManageBean
import com.ralrario.yangche.user.bean.LoginBean
import com.ralrario.yangche.user.bean.MyPersonalCenterMenuItem
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The backend's calls. ParameterInterceptor adds the saved session to each of them.
 */
interface APIService {

    /**
     * LoginActivity passes the returned LoginBean to UserUtils.login only when the code is 200 and
     * data is not null.
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("username") username: String, @Field("password") password: String): ResponseResult<LoginBean>

    @FormUrlEncoded
    @POST("user/updateToken")
    suspend fun updateToken(@Field("uid") uid: Int): ResponseResult<LoginBean>

    @GET("app/version")
    suspend fun getVersion(): ResponseResult<VersionData>

    @FormUrlEncoded
    @POST("user/updateInfo")
    suspend fun userUpdateInfo(@Field("img") img: String, @Field("realname") realname: String): ResponseResult<Any>

    @GET("user/personalCenter")
    suspend fun myPersonalCenter(): ResponseResult<List<MyPersonalCenterMenuItem>>

    @GET("staff/tenants")
    suspend fun getStaffUserTenant(): ResponseResult<OfficeStaffUserTenantBean>

    @FormUrlEncoded
    @POST("staff/tenant")
    suspend fun setStaffUserTenant(@Field("id") id: Int): ResponseResult<OfficeSetStaffUserTenantBean>

    @GET("office/area")
    suspend fun officeArea(): ResponseResult<OfficeAreaBean>

    @FormUrlEncoded
    @POST("office/scanCode")
    suspend fun scanCode(@Field("scanId") scanId: String, @Field("tenantId") tenantId: Int): ResponseResult<Any>

    @GET("tools/storeManage")
    suspend fun storeManage(): ResponseResult<StoreManageBean>

    /**
     * The code travels in the URL as a query parameter, not as a form field.
     */
    @GET("wx/accessToken")
    suspend fun wxAccessToken(@Query("code") code: String): ResponseResult<Any>

    //通过vin/车牌识别车辆信息
    @GET("tools/identifyVin")
    suspend fun identifyVin(@Query("text") text: String): ResponseResult<IdentifyVinBean>

    /**
     * UploadService builds this part under the form name "file". On a 200 reply, data is the name
     * the server saved the image under, and HelpersTest loads the image back by that name through
     * ImgUtils.loadImage.
     */
    @Multipart
    @POST("upload/img")
    suspend fun uploadImg(@Part file: MultipartBody.Part): ResponseResult<String>
}
