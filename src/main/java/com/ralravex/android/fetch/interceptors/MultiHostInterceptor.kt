package com.ralravex.android.fetch.interceptors

import android.text.TextUtils
import android.util.Log
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * 多地址拦截器
 */
class MultiHostInterceptor(
    var urlMap: Map<String, HttpUrl>,

) : Interceptor {
    /**
     * Keyed by the HOST_KEY value: the urlMap entry, looked up on the first request for each key.
     * Concurrent, as calls on several dispatcher threads share it.
     */
    private val httpURLCache = ConcurrentHashMap<String, HttpUrl>()
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val newRequest = processRequest(originRequest)
        try {
            return chain.proceed(newRequest)
        } catch (e: IOException) {
            Log.d("MultiHostInterceptor", "intercept: e= $e")
            throw e
        }
    }


    private fun processRequest(request: Request): Request {
        val builder = request.newBuilder()
        val headers = request.headers("HOST_KEY")
        val domainName: String? =
            if (headers.isEmpty()) {
                null
            } else {
                if (headers.size > 1) {
                    // More than one HOST_KEY header is rejected before any URL is built.
                    throw Throwable("header 只允许设置一个domain-name")
                } else {
                    request.header("HOST_KEY")
                }
            }
        if (!TextUtils.isEmpty(domainName)) {
            var baseUrl = httpURLCache[domainName.toString()]
            // The HOST_KEY marker is stripped so it never reaches the server.
            builder.removeHeader("HOST_KEY")
            if (baseUrl == null) {
                // A value with no urlMap entry makes baseUrl!! throw.
                baseUrl = urlMap[domainName.toString()]!!
                httpURLCache[domainName.toString()] = baseUrl
            }
            // Only host, scheme and port come from urlMap; path and query stay the request's own.
            val httpUrl = request.url.newBuilder()
                .host(baseUrl.host)
                .scheme(baseUrl.scheme)
                .port(baseUrl.port)
                .build()

            return builder.url(httpUrl).build()
        }
        // Without a HOST_KEY header the request passes through unchanged.
        return request
    }
}
