/*
 * Answers whether the active network is connected; with no active network the null-safe check
 * gives false rather than throwing.
 */
package com.ralravex.android.fetch.tool

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {

    /**
     * 当前是否有已连接的网络
     */
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
