/*
 * Interceptor that, when the device has a network connection, rewrites each response's caching
 * headers so an OkHttp cache may keep it for cacheTime seconds; offline requests pass through
 * unchanged.
 */
package com.ralravex.android.fetch.interceptors

import com.ralravex.android.fetch.tool.NetWorkUtils
import com.ralravex.android.widgetlib.toast.HolderContext
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * get 支持，用于添加缓存机制
 */
class NetCacheInterceptor(private val cacheTime: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var context = HolderContext.getContext()
        val isNet = NetWorkUtils.isNetworkConnected(context)
        return if (isNet) {
            //有网络时为响应设置缓存时长
            val response = chain.proceed(request)

            val cacheControl: CacheControl = CacheControl.Builder()
                .maxAge(
                    cacheTime,
                    TimeUnit.SECONDS
                ).build()

            response.newBuilder()
                .header("Cache-Control", cacheControl.toString())
                .removeHeader("Pragma").build()
        } else {
            chain.proceed(request)
        }
    }

}
