/*
 * Runs the library end to end once against two queued mock replies, through an OkHttp client with
 * header, cache and logging interceptors and a Retrofit service whose converter unwraps the
 * standard envelope. The first call prints the parsed data, and the second, whose status is false,
 * ends in a BizException.
 */
package com.ralravex.android.fetch

import com.google.gson.Gson
import com.ralravex.android.fetch.convert.BizException
import com.ralravex.android.fetch.convert.StandardGsonConvertFactory
import com.ralravex.android.fetch.convert.UserApi
import com.ralravex.android.fetch.interceptors.HeaderInterceptor
import com.ralravex.android.fetch.interceptors.HttpLog
import com.ralravex.android.fetch.interceptors.NetCacheInterceptor
import com.ralravex.android.fetch.interceptors.TokenExpire
import com.ralravex.android.widgetlib.toast.HolderContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * Example: an app wiring the library up, against MockWebServer. Run it with
 * `mvn -B test -Dtest=FetchExample`.
 */
@RunWith(RobolectricTestRunner::class)
class FetchExample {

    @Test
    fun run() {
        val server = MockWebServer()
        // The first reply succeeds, so body().data is the User parsed from "data".
        server.enqueue(MockResponse().setBody("""{"status":true,"message":"ok","code":200,"data":{"name":"Tom"}}"""))
        // With status false and code 4001, the converter throws a BizException carrying that code
        // and message.
        server.enqueue(MockResponse().setBody("""{"status":false,"message":"余额不足","code":4001}"""))

        // Set before any request, as the NetCacheInterceptor test also does, since that
        // interceptor checks connectivity through this Context.
        HolderContext.setContext(RuntimeEnvironment.getApplication())
        val client = OkHttpClient.Builder()
            .addInterceptor(object : HeaderInterceptor() {
                // Every request gains token: abc unless it already has its own token header.
                override fun buildHeaders() = mutableMapOf("token" to "abc")
            })
            .addNetworkInterceptor(NetCacheInterceptor(60))
            .addInterceptor(HttpLoggingInterceptor(HttpLog()).setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
        // This only prints, and it never fires here because neither reply has code 9001.
        val tokenExpire = object : TokenExpire {
            override fun expre() = println("token expired: log in again")
        }
        val api = Retrofit.Builder().baseUrl(server.url("/")).client(client)
            .addConverterFactory(StandardGsonConvertFactory.create(Gson(), tokenExpire))
            .build().create(UserApi::class.java)

        // The first queued reply is a 200 with a body, so body() is not null here.
        println("success: " + api.user().execute().body()!!.data)
        // MockWebServer serves replies in queue order, so this second call gets the failure reply.
        try {
            api.user().execute()
        } catch (e: BizException) {
            println("failure: code=${e.code} message=${e.message}")
        }
        server.shutdown()
    }
}
