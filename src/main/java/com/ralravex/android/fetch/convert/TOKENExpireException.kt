package com.ralravex.android.fetch.convert

import java.io.IOException

/**
 * TOKEN过期
 */
class TOKENExpireException(msg: String, var responseMsg: String?=null): IOException(msg) {
}
