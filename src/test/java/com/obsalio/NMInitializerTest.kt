/*
 * Checks that starting the SDK through androidx startup initializes WorkManager and stores the
 * application context. It also checks that the resumed activity is tracked and that the foreground
 * move gets logged.
 */
package com.obsalio

import android.app.Activity

import androidx.work.WorkManager

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NMInitializerTest {

    @Test
    fun hostStartSetsUpTheSdk() {
        startSdk()

        assertNotNull(WorkManager.getInstance(app))
        assertSame(app, NMMainModule.getContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setup() resumes the activity, so the lifecycle manager must now point at it.
        assertSame(activity, NMSDKModule.getLifeCycleManager().resumedActivity)
        // Polled instead of asserted at once, because awaitUntil idles the main looper between
        // tries.
        awaitUntil { logged(ObsalioLogger.TAG, "foreground") }
    }
}
