/*
 * Sealed result that holds either the parsed body or an error message.
 */
package com.ralravex.android.fetch.Response

/**
 * 网络请求的结果
 */
sealed class ApiResponse<T>

class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
