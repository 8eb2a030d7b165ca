/*
 * Runs the notification-permission flow in its own short-lived activity, reports the outcome
 * through RequestSender and then finishes. On creation it either asks the system for
 * POST_NOTIFICATIONS or, when a rationale should be shown, opens the app's notification settings
 * instead. A dialog answer arrives in onRequestPermissionsResult. After a visit to settings,
 * onResume decides the outcome by reading whether notifications are now enabled.
 */
package com.obsalio

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Trampoline Activity that requests the POST_NOTIFICATIONS permission
 * or opens the app's notification settings.
 */
internal class ObsalioActivityPushNotificationPermission : AppCompatActivity() {

    private val PUSH_NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS"
    private val PERMISSION_REQUEST_CODE = 1

    /**
     * Set only when the settings screen was opened. Together with counter, it lets onResume skip
     * the resume that follows onCreate and act on the resume after the user comes back from
     * settings.
     */
    private var isSettingsVisited = false
    var counter = 0

    private var requestSender: RequestSender = NMSDKModule.getRequestSender()

    private fun requestNotificationPermissions() {
        // The permission was denied before, so the notification settings are opened instead
        if (shouldShowRequestPermissionRationale(PUSH_NOTIFICATION_PERMISSION)) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            isSettingsVisited = true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(PUSH_NOTIFICATION_PERMISSION),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestNotificationPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so it is reported as
            // denied.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission is denied or request is cancelled
                requestSender.sendNotificationPermissionDenied(1)
            } else {
                // Permission has been granted by the user
                requestSender.sendNotificationPermissionGranted(1)
            }
            finish()
        } else {
            // Any other request code also closes the activity, but nothing is reported.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (isSettingsVisited) {
            // The first resume comes right after onCreate launched settings and before the user
            // returns, so it is only counted.
            if (counter == 0) {
                counter++
            } else {
                isSettingsVisited = false
                counter = 0

                // The current setting is read because the settings screen does not return a
                // permission result.
                if (NMPermissionUtil.areNotificationsEnabled(this)) {
                    requestSender.sendNotificationPermissionGranted(1)
                } else {
                    requestSender.sendNotificationPermissionDenied(1)
                }

                finish()
            }
        }
    }

}
