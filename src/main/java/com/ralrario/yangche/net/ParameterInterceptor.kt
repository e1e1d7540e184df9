/*
 * Rewrites each outgoing request's URL in OkHttp's chain, so every APIService call carries
 * whatever session UserUtils holds when it is sent.
 */
package com.ralrario.yangche.net

import com.ralrario.yangche.user.utils.UserUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the saved session (uid and token) to every request.
 */
class ParameterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The values are read for each request and never cached, so after UserUtils changes, the
        // next call sends the new pair, even on form POSTs.
        val url = request.url.newBuilder()
            .addQueryParameter("uid", UserUtils.uid.toString())
            .addQueryParameter("token", UserUtils.token)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
