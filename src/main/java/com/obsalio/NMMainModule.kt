/*
 * Holds the SDK's context. initializeDI must run first, because getContext on an unset lateinit
 * throws UninitializedPropertyAccessException.
 */
package com.obsalio

import android.content.Context

internal object NMMainModule {

    private lateinit var applicationContext: Context

    fun initializeDI(context: Context) {
        applicationContext = context
    }

    fun getContext(): Context {
        return applicationContext
    }
}
