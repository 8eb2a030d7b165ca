/*
 * Logs how provider registration turned out under the NMProvider tag: success, failure with its
 * reason, or the FCM component being reselected by a switch.
 */
package com.obsalio.nmfcm

import android.util.Log

import com.obsalio.callbacks.NMProviderRegistrationCallback

class RegistrationCallback : NMProviderRegistrationCallback {
    override fun onSuccess() {
        Log.i("NMProvider", "Obsalio FCM Component was initialized.")
    }

    override fun onFailure(reason: String?) {
        Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: $reason")
    }

    override fun onSuccessBySwitch() {
        Log.i("NMProvider", "Obsalio FCM Component was reselected as NMProvider.")
    }
}
