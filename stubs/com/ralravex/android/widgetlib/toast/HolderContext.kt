// Stand-in for HolderContext of the widget library, which no registry serves: it holds the
// application Context that the app hands it at start.
package com.ralravex.android.widgetlib.toast

import android.content.Context

object HolderContext {
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
