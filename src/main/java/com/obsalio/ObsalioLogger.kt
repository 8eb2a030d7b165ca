/*
 * Writes info logs under TAG only while Log.isLoggable allows INFO for it, checked on every call.
 */
package com.obsalio

import android.util.Log

class ObsalioLogger {

    fun loggingEnabled(): Boolean {
        return Log.isLoggable(TAG, Log.INFO)
    }

    fun i(message: String) {
        if (loggingEnabled()) {
            Log.i(TAG, message)
        }
    }

    companion object {
        const val TAG = "Obsalio"
    }
}
