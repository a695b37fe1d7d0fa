/*
 * Retrofit interface that fetches a file from a full URL.
 */
package com.ralravex.android.fetch.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 下载接口
 */
interface DownloadApi {

    @Streaming
    @GET
    fun downloadFile(@Url file: String): Call<ResponseBody>

}
