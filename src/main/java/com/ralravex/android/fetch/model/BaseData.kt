package com.ralravex.android.fetch.model

/**
 * 标准报文 {status, message, code, data}
 */
data class BaseData<T>(
    var status: String? = null,
    var message: String? = null,
    var code: Long = 0,
    var data: T? = null
)
