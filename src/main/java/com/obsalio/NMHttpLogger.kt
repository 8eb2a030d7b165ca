/*
 * Routes OkHttp logging-interceptor messages to the SDK logger at info level, and isLoggingEnabled
 * reports that logger's own switch.
 */
package com.obsalio

import okhttp3.logging.HttpLoggingInterceptor

class NMHttpLogger : HttpLoggingInterceptor.Logger {

    private val logger: ObsalioLogger = NMSDKModule.getLogger()

    fun isLoggingEnabled(): Boolean {
        return logger.loggingEnabled()
    }

    override fun log(message: String) {
        logger.i(message)
    }
}
