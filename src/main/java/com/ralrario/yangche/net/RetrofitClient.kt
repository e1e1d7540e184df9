/*
 * Builds one Retrofit instance on top of a configured OkHttp client and wraps API requests in
 * suspend helpers. Each helper can show a wait dialog and runs the request lambda against the API
 * service on the IO dispatcher. Any thrown error is turned into a response through ApiException,
 * so callers always get a value back. apiCall also shows an error dialog for non-200 codes and
 * logs out on 411, while otherCall and versionCall return the result unchecked.
 */
package com.ralrario.yangche.net

import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Built once when the object is first used, so the base URL and client settings stay fixed for
     * its lifetime.
     */
    private val retrofit: Retrofit = getRetrofit()

    /**
     * Each read calls create again and returns a fresh service proxy backed by the same Retrofit
     * instance.
     */
    val API: APIService
        get() = retrofit.create(APIService::class.java)

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl(Host.api)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
    }

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(ParameterInterceptor())
            .addInterceptor(
                HttpLoggingInterceptor { message ->
                    LogUtils.d(message)
                }.setLevel(HttpLoggingInterceptor.Level.BODY)
            )
            .build()
    }

    suspend inline fun <T> apiCall(
        crossinline call: suspend CoroutineScope.(api: APIService) -> ResponseResult<T>,
        isShowLoading: Boolean = true
    ) = run {
        if (isShowLoading) WaitDialog.show("").setOnBackPressedListener { true }
        // Only the lambda runs on IO; the dialog work before and after stays on the caller's
        // dispatcher.
        val result = withContext(Dispatchers.IO) {
            try {
                call(API)
            } catch (e: Throwable) {
                LogUtils.e("request error $e")
                ApiException.build(e).toResponse()
            }
        }
        if (isShowLoading) WaitDialog.dismiss()
        // Both checks run for code 411: a result with msg "m" first shows the tip "m(411)" and
        // then logs the user out.
        if (result.code != 200) {
            showError("${result.msg}(${result.code})")
        }
        if (result.code == 411) {
            UserUtils.logout(Utils.getApp())
        }

        result
    }

    suspend inline fun otherCall(
        crossinline call: suspend CoroutineScope.(api: APIService) -> Any,
        isShowLoading: Boolean = true
    ) = run {
        if (isShowLoading) WaitDialog.show("").setOnBackPressedListener { true }
        val result = withContext(Dispatchers.IO) {
            try {
                call(API)
            } catch (e: Throwable) {
                LogUtils.e("request error $e")
                // The type argument is given explicitly because the lambda's result type is Any.
                ApiException.build(e).toResponse<Any>()
            }
        }
        if (isShowLoading) WaitDialog.dismiss()
        result
    }

    /**
     * By default this shows no loading dialog, and it never checks the code, so failures reach
     * only the caller.
     */
    suspend inline fun <T> versionCall(
        crossinline call: suspend CoroutineScope.(api: APIService) -> ResponseResult<T>,
        isShowLoading: Boolean = false
    ) = run {
        if (isShowLoading) WaitDialog.show("").setOnBackPressedListener { true }
        val result = withContext(Dispatchers.IO) {
            try {
                call(API)
            } catch (e: Throwable) {
                LogUtils.e("request error $e")
                ApiException.build(e).toResponse()
            }
        }
        if (isShowLoading) WaitDialog.dismiss()
        result
    }

    fun showError(msg: String) {
        TipDialog.show(msg, WaitDialog.TYPE.ERROR)
    }

    fun showNoDataErr() {
        showError("数据读取异常！")
    }
}
