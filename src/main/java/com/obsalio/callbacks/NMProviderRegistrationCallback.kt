/*
 * Results of registerProviderComponent, delivered on an IO thread rather than the main thread.
 */
package com.obsalio.callbacks

interface NMProviderRegistrationCallback {

    fun onSuccess()

    fun onFailure(reason: String?)

    fun onSuccessBySwitch()
}
