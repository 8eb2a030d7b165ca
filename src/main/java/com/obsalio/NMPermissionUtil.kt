/*
 * Answers whether the app may post notifications right now, as NotificationManagerCompat reports
 * it for the given context.
 */
package com.obsalio

import android.content.Context

import androidx.core.app.NotificationManagerCompat

internal object NMPermissionUtil {
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
