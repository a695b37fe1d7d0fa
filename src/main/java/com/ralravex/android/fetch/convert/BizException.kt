package com.ralravex.android.fetch.convert

import java.io.IOException

/**
 * 业务异常
 * @property code Long
 */
class BizException(msg: String,var code:Long=0,var responseMsg:String?=null) :
    IOException(msg) {
}
