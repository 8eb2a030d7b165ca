/*
 * Turns a coroutine continuation's result into two listener calls, one for the fetched map and one
 * for the error.
 */
package com.obsalio.callbacks

import com.obsalio.RemoteConfigEntry

import java.util.HashMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

abstract class NMRemoteConfigCallback : Continuation<HashMap<String, RemoteConfigEntry>> {

    /**
     * The main dispatcher is the coroutine context for whatever resumes through this continuation.
     */
    override val context: CoroutineContext
        get() = Dispatchers.Main

    override fun resumeWith(result: Result<HashMap<String, RemoteConfigEntry>>) {
        if (result.isSuccess) {
            onRemoteConfigFetched(result.getOrNull())
        } else {
            // The error text is the exception's toString, which includes its class name.
            onRemoteConfigError(result.exceptionOrNull().toString())
        }
    }

    abstract fun onRemoteConfigFetched(config: HashMap<String, RemoteConfigEntry>?);

    abstract fun onRemoteConfigError(error: String);
}
