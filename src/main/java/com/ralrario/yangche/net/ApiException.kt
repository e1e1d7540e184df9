/*
 * Turns any throwable from a request into one exception with a numeric code and a Chinese message,
 * which toResponse then turns into a ResponseResult for callers.
 */
package com.ralrario.yangche.net

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException

/**
 * A failed request as a code and message; an HTTP error keeps its status.
 */
class ApiException(val code: Int, val msg: String) : Exception(msg) {

    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code, msg)

    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val TIMEOUT_ERROR = 1003

        // The branches are tried from top to bottom. For example, an HTTP 500 response yields code
        // 500, and any throwable not listed falls through to UNKNOWN (1000) with 未知错误.
        fun build(e: Throwable): ApiException = when (e) {
            is HttpException -> ApiException(e.code(), "网络错误")
            is SocketTimeoutException -> ApiException(TIMEOUT_ERROR, "网络连接超时")
            is ConnectException, is UnknownHostException -> ApiException(NETWORK_ERROR, "网络连接失败")
            is JsonParseException, is MalformedJsonException, is JSONException -> ApiException(PARSE_ERROR, "数据解析错误")
            else -> ApiException(UNKNOWN, "未知错误")
        }
    }
}
