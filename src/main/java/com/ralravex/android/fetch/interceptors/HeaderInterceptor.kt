/*
 * OkHttp interceptor that appends headers supplied by a subclass to each outgoing request before
 * passing it down the chain.
 */
package com.ralravex.android.fetch.interceptors

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class HeaderInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // Called on every request, so subclasses can return fresh values; an empty map forwards
        // the request untouched.
        val headers = buildHeaders()
        return if (headers.isEmpty()) {
            chain.proceed(request)
        } else {
            val builder = request.newBuilder()
            chain.proceed(
                builder.headers(addHeaders(request, headers))
                    .build()
            )
        }
    }

    abstract fun buildHeaders(): MutableMap<String, String>

    private fun addHeaders(request: Request, headerMap: Map<String, String>): Headers {
        val builder = request.headers.newBuilder()
        for (key in headerMap.keys) {
            // add keeps any existing header of the same name rather than replacing it.
            builder.add(key, headerMap[key]!!)
        }
        return builder.build()
    }
}
