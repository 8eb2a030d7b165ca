/*
 * Shared helpers for the Robolectric tests. They start the SDK as a host app would through
 * androidx startup, start the loopback back end on port 8787, poll a condition while running the
 * main looper, and search captured logs.
 */
package com.obsalio

import android.os.Looper

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider

import com.obsalio.backend.BackendStandIn

import java.io.File

import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

val app get() = RuntimeEnvironment.getApplication()

/** Starts the SDK as the host does; forgets an earlier test's start. */
fun startSdk() {
    // AppInitializer keeps a static singleton that remembers which initializers have run. Clearing
    // it by reflection lets every test run them again.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obsalio.androidx-startup")
}

fun startBackend() = BackendStandIn(File("stubs/remote-config.json")).apply { start() }

fun awaitUntil(check: () -> Boolean) {
    // Up to 100 tries, 50 ms apart, so about five seconds before the test fails.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(50)
    }
    fail("Timed out")
}

/**
 * Matches the text anywhere inside a captured message for the tag.
 */
fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }
