/*
 * Registers the FCM push provider with Obsalio at app startup, but only when Google Play services
 * report success on the device, and otherwise only logs why. Listing NMInitializer as a dependency
 * makes App Startup finish the core SDK setup first. RegistrationCallback logs how the
 * registration turned out.
 */
package com.obsalio.nmfcm

import fcm.FcmProviderComponent

import android.content.Context
import android.util.Log

import androidx.startup.Initializer

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obsalio.NMInitializer
import com.obsalio.Obsalio

class NMFCMProviderInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (isGmsAvailable(context)) {
            Obsalio.registerProviderComponent(FcmProviderComponent(context), RegistrationCallback())
        } else {
            Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: GooglePlayServices are not available on device.")
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            NMInitializer::class.java
        )
    }

    /**
     * A null context counts as unavailable, and so does any status other than SUCCESS, such as an
     * update being required.
     */
    private fun isGmsAvailable(context: Context?): Boolean {
        context?.let {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } ?: run {
            return false
        }
    }
}
