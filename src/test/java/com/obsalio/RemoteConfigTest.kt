/*
 * Fetches remote config the way a Java caller would, by starting the suspend function with an
 * NMRemoteConfigCallback as its continuation. It checks the parsed entry types, the offline path
 * and whether HTTP traffic is logged.
 */
package com.obsalio

import android.net.ConnectivityManager
import android.util.Log

import com.obsalio.callbacks.NMRemoteConfigCallback
import com.obsalio.data.RemoteConfigEntryType

import kotlin.coroutines.startCoroutine

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    /**
     * One server per test instance on port 8787; stop() releases the port after each test.
     */
    private val backend = startBackend()
    private var config: HashMap<String, RemoteConfigEntry>? = null
    private var error: String? = null

    @Before
    fun start() = startSdk()

    @After
    fun stop() = backend.stop()

    /** As a Java caller does. */
    private fun fetch() {
        // startCoroutine runs the suspend lambda with the callback as its completion. The result
        // or the exception comes back through it and lands in config or error.
        suspend { Obsalio.fetchRemoteConfig("1") }.startCoroutine(object : NMRemoteConfigCallback() {
            override fun onRemoteConfigFetched(config: HashMap<String, RemoteConfigEntry>?) { this@RemoteConfigTest.config = config }
            override fun onRemoteConfigError(error: String) { this@RemoteConfigTest.error = error }
        })
        // The answer arrives from another thread, so the test polls until one of the two fields is
        // set.
        awaitUntil { config != null || error != null }
    }

    @Test
    fun fetchesEveryEntryType() {
        fetch()
        val entries = config!!
        assertEquals(RemoteConfigEntryType.STRING to "Hello", entries["welcome"]!!.run { getType() to value })
        // The number comes back as a Double, so 5 is compared as 5.0.
        assertEquals(RemoteConfigEntryType.NUMBER to 5.0, entries["maxItems"]!!.run { getType() to value })
        assertEquals(RemoteConfigEntryType.BOOLEAN to true, entries["darkMode"]!!.run { getType() to value })
        assertEquals(RemoteConfigEntryType.UNDEFINED, entries["accent"]!!.getType())
    }

    @Test
    fun offlineFailsWithoutSending() {
        // With no active network, the offline check in send is expected to fail before any request
        // is built.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        fetch()
        assertTrue(error!!.startsWith("java.io.IOException"))
        // Not even a refused request may have reached the server.
        assertTrue(backend.received.isEmpty())
    }

    @Test
    fun httpTrafficIsLoggedOnlyWhileTheTagIsLoggable() {
        fetch()
        // HttpLoggingInterceptor at BODY level writes the request line in this form under the
        // Obsalio tag.
        assertTrue(logged(ObsalioLogger.TAG, "--> POST http://localhost:8787/remote-config/get"))
        ShadowLog.clear()
        // WARN makes Log.isLoggable false for INFO, so the next send is expected to set the
        // interceptor to NONE.
        ShadowLog.setLoggable(ObsalioLogger.TAG, Log.WARN)
        // Reset so the awaitUntil inside fetch waits for the second answer instead of seeing the
        // first.
        config = null
        fetch()
        assertTrue(ShadowLog.getLogsForTag(ObsalioLogger.TAG).isEmpty())
    }
}
