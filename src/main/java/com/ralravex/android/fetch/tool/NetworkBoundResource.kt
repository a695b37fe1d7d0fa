/*
 * Wraps one network call as LiveData of Resource: construction publishes loading and starts the
 * call, and the response from createCall becomes success or error, observed through asLiveData.
 * Since init calls createCall, it runs before subclass initializers, so createCall must not rely
 * on subclass fields.
 */
package com.ralravex.android.fetch.tool

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ralravex.android.fetch.Response.ApiErrorResponse
import com.ralravex.android.fetch.Response.ApiResponse
import com.ralravex.android.fetch.Response.ApiSuccessResponse
import com.ralravex.android.fetch.Response.Resource

/**
 * 从网络加载数据，并以 LiveData<Resource> 的形式对外提供结果。
 * 创建时先发出 loading 状态，请求成功后经 processResponse() 处理发出 success，失败时发出 error。
 *
 * <RequestType>       RequestType 是从服务器获取到的数据类使用的类型
 */
abstract class NetworkBoundResource<RequestType> {
    private val result = MediatorLiveData<Resource<RequestType>>()

    init {
        setValue(Resource.loading(null))
        fetchFromNetwork()
    }

    @MainThread
    private fun setValue(newValue: Resource<RequestType>) {
        // Skips equal values so observers are not notified twice for the same Resource.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork() {
        val apiResponse: LiveData<ApiResponse<RequestType>> = createCall()
        // The source is removed on its first emission, so only one response is handled per
        // instance.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // Any other ApiResponse type leaves the result at loading.
            when (response) {
                is ApiSuccessResponse -> setValue(Resource.success(processResponse(response)))
                is ApiErrorResponse -> {
                    onFetchFailed()
                    setValue(Resource.error(response.errorMessage, null))
                }
            }
        }
    }

    protected fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<RequestType>> {
        return result
    }

    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>) =
        response.body

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
