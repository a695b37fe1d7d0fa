/*
 * Tests the converter factory that unwraps the {status, message, code, data} envelope, where each
 * case queues one body and runs it through a fresh Retrofit UserApi call. Good bodies come back as
 * BaseData with data parsed to User. Status false, code 9001 and a data shape that does not match
 * end in BizException, TOKENExpireException and GsonParseErrorException, each holding the raw body
 * as responseMsg.
 */
package com.ralravex.android.fetch.convert

import com.google.gson.Gson
import com.ralravex.android.fetch.interceptors.TokenExpire
import com.ralravex.android.fetch.model.BaseData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

data class User(val name: String = "")

/**
 * FetchExample imports this interface from this package as well.
 */
interface UserApi {
    @GET("user")
    fun user(): Call<BaseData<User>>
}

@RunWith(RobolectricTestRunner::class)
class StandardGsonConvertFactoryTest {
    private val server = MockWebServer()
    /**
     * Counts TokenExpire callbacks, and JUnit builds a new instance per test, so it starts at 0
     * each time.
     */
    private var expired = 0

    @After
    fun tearDown() = server.shutdown()

    /**
     * The default factory counts expirations into expired, and a caller can pass another factory
     * to run without that callback.
     */
    private fun call(body: String, factory: StandardGsonConvertFactory = StandardGsonConvertFactory.create(
        Gson(), object : TokenExpire { override fun expre() { expired++ } })): BaseData<User>? {
        server.enqueue(MockResponse().setBody(body))
        return Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(factory).build()
            .create(UserApi::class.java).user().execute().body()
    }

    @Test
    fun parsesDataIntoTheDeclaredType() {
        assertEquals("Tom", call("""{"status":true,"message":"ok","code":200,"data":{"name":"Tom"}}""")!!.data!!.name)
        // An empty array for data is accepted and read back as an empty list rather than a User,
        // and status true is kept as the string "true".
        val empty: BaseData<*> = call("""{"status":true,"code":200,"data":[]}""")!!
        assertEquals(listOf<Any>(), empty.data)
        assertEquals("true", empty.status)
    }

    @Test
    fun statusFalseRaisesBizException() {
        val body = """{"status":false,"message":"余额不足","code":4001}"""
        val e = assertThrows(BizException::class.java) { call(body) }
        assertEquals("余额不足", e.message)
        assertEquals(4001L, e.code)
        assertEquals(body, e.responseMsg)
        // A body without a message gets 操作失败 as the exception message.
        assertEquals("操作失败", assertThrows(BizException::class.java) { call("""{"status":false,"code":4002}""") }.message)
    }

    @Test
    fun code9001TellsTokenExpireAndRaises() {
        val body = """{"status":false,"message":"expired","code":9001}"""
        assertEquals(body, assertThrows(TOKENExpireException::class.java) { call(body) }.responseMsg)
        // TokenExpire is told exactly once for the one 9001 reply.
        assertEquals(1, expired)
        // A factory built without a callback still throws on 9001.
        assertThrows(TOKENExpireException::class.java) { call(body, StandardGsonConvertFactory.create(Gson())) }
    }

    @Test
    fun dataOfAnotherShapeRaisesGsonParseError() {
        // data is a string where a User object is expected.
        val body = """{"status":true,"code":200,"data":"Tom"}"""
        assertEquals(body, assertThrows(GsonParseErrorException::class.java) { call(body) }.responseMsg)
    }
}
