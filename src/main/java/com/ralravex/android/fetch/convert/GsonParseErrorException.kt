package com.ralravex.android.fetch.convert

import java.io.IOException

/**
 * Json解析错误
 */
class GsonParseErrorException(msg: String?=null, var responseMsg: String?=null) : IOException(msg) {
}
