/*
 * Checks that DownloadApi behind DownloadInterceptor returns a 100,000-byte body intact and that
 * the request asked for identity encoding.
 */
package com.ralravex.android.fetch.download

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class DownloadApiTest {

    @Test
    fun downloadsTheWholeUncompressedBody() {
        // it.toByte() wraps every 256 values, so the pattern repeats and lost or reordered bytes
        // would show.
        val bytes = ByteArray(100_000) { it.toByte() }
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().addInterceptor(DownloadInterceptor()).build())
            .build().create(DownloadApi::class.java)
        assertArrayEquals(bytes, api.downloadFile(server.url("/app.apk").toString()).execute().body()!!.bytes())
        // An explicit Accept-Encoding keeps OkHttp from asking for gzip on its own.
        assertEquals("identity", server.takeRequest().getHeader("Accept-Encoding"))
        server.shutdown()
    }
}
