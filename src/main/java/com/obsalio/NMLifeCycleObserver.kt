/*
 * Logs through ObsalioLogger when the observed owner starts or stops, reported as the app reaching
 * the foreground or the background.
 */
package com.obsalio

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class NMLifeCycleObserver(private val logger: ObsalioLogger) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        logger.i("App came to the foreground.")
    }

    override fun onStop(owner: LifecycleOwner) {
        logger.i("App went to the background.")
    }
}
