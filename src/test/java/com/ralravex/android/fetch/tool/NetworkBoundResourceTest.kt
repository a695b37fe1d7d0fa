/*
 * Checks that NetworkBoundResource first emits loading and then maps the call's single ApiResponse
 * to success with the processed body, or to error with its message.
 */
package com.ralravex.android.fetch.tool

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralravex.android.fetch.Response.ApiErrorResponse
import com.ralravex.android.fetch.Response.ApiResponse
import com.ralravex.android.fetch.Response.ApiSuccessResponse
import com.ralravex.android.fetch.Response.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkBoundResourceTest {
    /**
     * Uses a MutableLiveData as the call, observes forever to collect every emission, and then
     * pushes one response; setting value from the Robolectric test thread delivers it
     * synchronously.
     */
    private fun load(response: ApiResponse<String>): List<Resource<String>> {
        val source = MutableLiveData<ApiResponse<String>>()
        val seen = mutableListOf<Resource<String>>()
        object : NetworkBoundResource<String>() {
            override fun createCall(): LiveData<ApiResponse<String>> = source
            override fun processResponse(response: ApiSuccessResponse<String>) = response.body.uppercase()
        }.asLiveData().observeForever { seen.add(it) }
        source.value = response
        return seen
    }

    @Test
    fun emitsLoadingThenSuccessOrError() {
        // processResponse upper-cases, so tom becomes TOM, and both loading and error carry null
        // data.
        assertEquals(listOf(Resource.loading(null), Resource.success("TOM")), load(ApiSuccessResponse("tom")))
        assertEquals(listOf(Resource.loading(null), Resource.error("timeout", null)), load(ApiErrorResponse("timeout")))
    }
}
