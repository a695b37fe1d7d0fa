/*
 * Turns a response body into T. The text is read once and parsed into BaseData to check status. On
 * failure it throws an exception that carries the raw text; otherwise it parses the same text
 * again into the target type.
 */
package com.ralravex.android.fetch.convert

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.ralravex.android.fetch.interceptors.TokenExpire
import com.ralravex.android.fetch.model.BaseData
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

/**
 * 解析返回的实体
 */
class StandardGsonResponseBodyConverter<T> constructor(
    var adapter: TypeAdapter<T>,
    var gson: Gson,
    var type:Type,
    var expire:TokenExpire?
) :
    Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        //使用基类BaseData，解析返回报文
        val responseString = value.string()
        val baseData = gson.fromJson(responseString, BaseData::class.java)
        // Only the exact string "false" counts as failure; null or any other value goes on to the
        // success path.
        if (TextUtils.equals("false", baseData.status)) {
            value.close()
            // Code 9001 runs the expiry callback and then throws TOKENExpireException instead of
            // BizException.
            if(baseData.code==9001L){
               expire?.expre()
                throw TOKENExpireException("登录超时",responseString)
            }
            throw BizException(baseData.message ?: "操作失败",baseData.code,responseString)
        }
        return try {
            // When data prints as an empty array, the envelope itself is returned, cast unchecked
            // to T.
            if(TextUtils.equals(baseData.data.toString(),"[]")) {
                baseData as T
            } else {
                gson.fromJson(responseString, type)
            }
        } catch (e: JsonSyntaxException) {
            throw GsonParseErrorException(e.message,responseString)
        } catch (e: Throwable) {
            // Any other failure inside the try, including one from the empty-array check, becomes
            // ServerResponseException.
            throw ServerResponseException(e.message,responseString)
        } finally {
            value.close()
        }
    }
}
