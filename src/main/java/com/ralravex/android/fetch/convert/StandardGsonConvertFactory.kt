/*
 * Builds Retrofit response converters that read the envelope described below with a shared Gson,
 * and passes an optional TokenExpire callback to each converter. Retrofit calls
 * responseBodyConverter for each return type it needs. The adapter looked up there is stored in a
 * field and cast to TypeAdapter<Any> before the converter gets it.
 */
package com.ralravex.android.fetch.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.TypeAdapter
import com.ralravex.android.fetch.interceptors.TokenExpire
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 报文格式
 * {
 *    status:     标志位 true代表成功,false代表失败
 *    message:    成功信息或者失败信息
 *    code:       状态码,不同结合自行修改
 *    data:       业务json
 * }
 */
 class StandardGsonConvertFactory constructor(private var gson: Gson,var expire: TokenExpire?) :
    Converter.Factory() {

    //创建Factory实例对象
    companion object {
        /**
         * With no TokenExpire, a code of 9001 still throws TOKENExpireException, but no callback
         * runs.
         */
        fun create(gson: Gson): StandardGsonConvertFactory {
            return StandardGsonConvertFactory(gson,null)
        }

        fun create(gson: Gson,expire: TokenExpire): StandardGsonConvertFactory {
            return StandardGsonConvertFactory(gson,expire)
        }
    }

    /**
     * Overwritten on every responseBodyConverter call, so it holds the adapter for the last type
     * requested.
     */
    lateinit var adapter:TypeAdapter<*>


    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        adapter = gson.getAdapter(TypeToken.get(type))
        return StandardGsonResponseBodyConverter(adapter as TypeAdapter<Any>, gson,type,expire)
    }
}
