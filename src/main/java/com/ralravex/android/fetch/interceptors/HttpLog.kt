/*
 * Logger for the OkHttp logging interceptor that discards every message.
 */
package com.ralravex.android.fetch.interceptors

import okhttp3.logging.HttpLoggingInterceptor

/**
 * okhttp log回调，不输出任何内容
 *
 */
class HttpLog : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
    }
}
