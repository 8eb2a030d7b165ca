/*
 * Drives ObsalioActivityPushNotificationPermission under Robolectric and checks which permission
 * report reaches the back end. openActivity calls the public request, checks that the intent
 * carries FLAG_ACTIVITY_NEW_TASK and builds the activity from it. nextReport renders the next
 * report as granted/status.
 */
package com.obsalio

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private val permission = "android.permission.POST_NOTIFICATIONS"
    /**
     * JUnit makes a new instance per test, so each test gets its own server on port 8787, created
     * before start(); stop() frees the port again.
     */
    private val backend = startBackend()

    @Before
    fun start() = startSdk()

    @After
    fun stop() = backend.stop()

    private fun openActivity() = Obsalio.requestPushNotificationPermission().let {
        val intent = shadowOf(app).nextStartedActivity
        // No activity is resumed at this point, so the request must fall back to the application
        // context and add the flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        Robolectric.buildActivity(ObsalioActivityPushNotificationPermission::class.java, intent).setup()
    }

    /**
     * poll returns null after five seconds without a report, and !! then fails the test.
     */
    private fun nextReport() = backend.permissionReports.poll(5, TimeUnit.SECONDS)!!.run { "${get("granted")}/${get("status")}" }

    @Test
    fun dialogAnswerReachesTheBackEnd() {
        // Each pass opens a fresh activity. The expected pair is granted/status, e.g. true/1 for
        // PERMISSION_GRANTED.
        for ((answer, report) in listOf(PERMISSION_GRANTED to "true/1", PERMISSION_DENIED to "false/1")) {
            val controller = openActivity()
            assertEquals(permission, shadowOf(controller.get()).lastRequestedPermission.requestedPermissions[0])
            // Delivers the dialog answer directly by calling the result handler with request code
            // 1.
            controller.get().onRequestPermissionsResult(1, arrayOf(permission), intArrayOf(answer))
            assertEquals(report, nextReport())
            // Pausing clears resumedActivity, so the next openActivity again starts from the
            // application context and the flag check still holds.
            controller.pause()
        }
    }

    @Test
    fun afterARefusalTheSettingsAreReadOnReturn() {
        // With a rationale due, the activity is expected to open the app's notification settings
        // instead of the dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        val controller = openActivity()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Notifications are switched off while the user is in settings, so the report on return
        // should read false.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Pause then resume acts as coming back from settings, and the report is expected after
        // the resume.
        controller.pause().resume()
        assertEquals("false/1", nextReport())
        controller.pause()
    }
}
