/*
 * Tracks the activity that is currently resumed. Obsalio.requestPushNotificationPermission reads
 * resumedActivity to start its screen and uses the application context when it is null. The other
 * callbacks are left empty.
 */
package com.obsalio

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class NMLifeCycleManager : Application.ActivityLifecycleCallbacks {

    var resumedActivity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
