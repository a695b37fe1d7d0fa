/*
 * Callback that reports byte counts, a percentage and the file path during a download.
 */
package com.ralravex.android.fetch.download

/**
 * 下载进度
 */
interface ProgressListener {
    fun onResponseProgress(bytesRead: Long, contentLength:Long, progress: Int, done: Boolean, filePath:String?)
}
