/*
 * OkHttp interceptor that sends each request on as a copy with one extra header.
 */
package com.ralravex.android.fetch.download

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 下载拦截器
 */
class DownloadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original=chain.request()
        // Identity encoding keeps the body uncompressed, so the bytes read match Content-Length
        // when progress is computed.
        val request=original.newBuilder()
                .addHeader("Accept-Encoding","identity")
                .build()
        return chain.proceed(request)
    }
}
