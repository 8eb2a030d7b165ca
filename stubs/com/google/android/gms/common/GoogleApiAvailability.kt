// Stand-in for Google Play services on the device: it is available exactly when the package
// com.google.android.gms is installed.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int {
        return try {
            // Only package presence counts here; Play services also reports SERVICE_DISABLED.
            context.packageManager.getPackageInfo("com.google.android.gms", 0)
            ConnectionResult.SUCCESS
        } catch (ex: PackageManager.NameNotFoundException) {
            ConnectionResult.SERVICE_MISSING
        }
    }

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }
}
