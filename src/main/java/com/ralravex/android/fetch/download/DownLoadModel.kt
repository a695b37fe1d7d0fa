/*
 * Holds download progress as LiveData so observers can follow it.
 */
package com.ralravex.android.fetch.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 下载ViewModel,根据需要自定义
 */
class DownLoadModel: ViewModel() {

    val progressLiveData = MutableLiveData<Float>()

    /**
     * Returns the same progressLiveData instance on every call.
     */
    fun downloadFile(url: String): MutableLiveData<Float>{
        return progressLiveData
    }

}
