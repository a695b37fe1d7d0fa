/*
 * Tests HeaderInterceptor, NetCacheInterceptor and MultiHostInterceptor against MockWebServer
 * under Robolectric. The get helper installs the interceptor as a network interceptor on a fresh
 * client, so it sees the request just before it is sent and the raw server response just after.
 * The multi-host test instead uses an application interceptor so that it can send the call
 * elsewhere.
 */
package com.ralravex.android.fetch.interceptors

import android.net.ConnectivityManager
import com.ralravex.android.widgetlib.toast.HolderContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val server = MockWebServer()
    /**
     * Serves as the host behind key "b".
     */
    private val serverB = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        serverB.shutdown()
    }

    private fun get(interceptor: Interceptor, request: Request.Builder = Request.Builder().url(server.url("/"))) =
        OkHttpClient.Builder().addNetworkInterceptor(interceptor).build().newCall(request.build()).execute()

    @Test
    fun headerInterceptorAddsItsHeaders() {
        // It is a var so that the anonymous interceptor reads whichever map is current at each
        // call.
        var headers = mutableMapOf("token" to "abc")
        val interceptor = object : HeaderInterceptor() {
            override fun buildHeaders() = headers
        }
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        get(interceptor).close()
        // The second call adds nothing of its own, so the token header seen there can only come
        // from the request.
        headers = mutableMapOf()
        get(interceptor, Request.Builder().url(server.url("/")).header("token", "own")).close()
        assertEquals("abc", server.takeRequest().getHeader("token"))
        // values() shows a single token header, so the request's own header is not duplicated.
        assertEquals(listOf("own"), server.takeRequest().headers.values("token"))
    }

    @Test
    fun netCacheInterceptorSetsMaxAgeOnlyOnline() {
        val app = RuntimeEnvironment.getApplication()
        HolderContext.setContext(app)
        server.enqueue(MockResponse().setHeader("Pragma", "no-cache"))
        server.enqueue(MockResponse().setHeader("Pragma", "no-cache"))
        get(NetCacheInterceptor(60)).use {
            assertEquals("max-age=60", it.header("Cache-Control"))
            assertNull(it.header("Pragma"))
        }
        // With no active network the interceptor treats the device as offline and leaves the
        // server's headers untouched.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        get(NetCacheInterceptor(60)).use {
            assertNull(it.header("Cache-Control"))
            assertEquals("no-cache", it.header("Pragma"))
        }
    }

    @Test
    fun multiHostInterceptorSendsEachRequestToItsHostKeepingPathAndQuery() {
        // Maps key b to serverB, and requests without a key keep their own URL.
        val client = OkHttpClient.Builder().addInterceptor(MultiHostInterceptor(mapOf("b" to serverB.url("/")))).build()
        // Each key given adds one HOST_KEY header.
        fun call(path: String, vararg keys: String) = client.newCall(Request.Builder().url(server.url(path))
            .apply { keys.forEach { addHeader("HOST_KEY", it) } }.build()).execute().close()
        repeat(2) { serverB.enqueue(MockResponse()) }
        server.enqueue(MockResponse())
        call("/users", "b")
        call("/orders?x=1", "b")
        call("/home")
        assertEquals("/users", serverB.takeRequest().path)
        val second = serverB.takeRequest()
        assertEquals("/orders?x=1", second.path)
        // The routing header is stripped before the request reaches the server.
        assertNull(second.getHeader("HOST_KEY"))
        assertEquals("/home", server.takeRequest().path)
        // Two HOST_KEY headers make the call fail.
        assertThrows(Throwable::class.java) { call("/users", "b", "b") }
    }
}
