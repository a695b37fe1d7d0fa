/*
 * Single-method callback taking an optional message plus optional request and response text.
 */
package com.ralravex.android.fetch.interceptors

interface ServerError {
    fun serverError(msg: String? = null, requestMsg: String? = null, responseMsg: String? = null)
}
