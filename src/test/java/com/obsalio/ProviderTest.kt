/*
 * Checks push-provider registration. With the Play services package installed, the SDK registers
 * FCM by itself, and a second registration is logged as a switch. Without the package nothing is
 * sent, and with no back end running registration fails. The outcomes are read from logs under the
 * tag NMProvider.
 */
package com.obsalio

import android.content.pm.PackageInfo

import com.google.firebase.messaging.FirebaseMessaging
import com.obsalio.nmfcm.RegistrationCallback

import fcm.FcmProviderComponent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderTest {

    private fun logged(text: String) = logged("NMProvider", text)

    @Test
    fun withPlayServicesFcmRegistersAndThenSwitches() {
        val backend = startBackend()
        // Installing this package makes GoogleApiAvailability report SUCCESS.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        startSdk()
        awaitUntil { logged("FCM Component was initialized.") }
        // The FirebaseMessaging token is fixed for the process, so the back end must have stored
        // exactly this value under FCM.
        assertEquals(mapOf("FCM" to FirebaseMessaging.getInstance().token.result), backend.providerTokens)
        // FCM is already registered at this point, so this call must be reported as a switch.
        Obsalio.registerProviderComponent(FcmProviderComponent(app), RegistrationCallback())
        awaitUntil { logged("reselected as NMProvider") }
        backend.stop()
    }

    @Test
    fun withoutPlayServicesNothingRegisters() {
        val backend = startBackend()
        startSdk()
        // Asserted without waiting, because the test expects this log to be written during
        // startSdk.
        assertTrue(logged("NOT initialized. Reason :: GooglePlayServices"))
        // A fixed pause gives any stray request time to arrive before the test asserts that none
        // did.
        Thread.sleep(200)
        assertTrue(backend.received.isEmpty())
        backend.stop()
    }

    @Test
    fun unreachableBackEndFails() {
        // No back end is started, so nothing listens on the port and the connection fails.
        startSdk()
        Obsalio.registerProviderComponent(FcmProviderComponent(app), RegistrationCallback())
        awaitUntil { logged("NOT initialized. Reason :: Failed to connect") }
    }
}
