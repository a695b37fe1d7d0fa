/*
 * Optional callback passed to StandardGsonConvertFactory.create; the tests count its calls.
 */
package com.ralravex.android.fetch.interceptors

/**
 * Told by the converter when the server answers code 9001 (登录超时).
 */
interface TokenExpire {
    fun expre()
}
