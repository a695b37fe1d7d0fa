/*
 * Pairs data with a SUCCESS, ERROR or LOADING status; only error sets message, so success and
 * loading always carry a null message.
 */
package com.ralravex.android.fetch.Response

/**
 * 带状态的数据
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
