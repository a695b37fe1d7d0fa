package com.ralravex.android.fetch.convert

import java.io.IOException

/**
 * 接口访问错误
 */
class ServerResponseException(msg: String?, var responseMsg: String?=null):IOException(msg) {
}
