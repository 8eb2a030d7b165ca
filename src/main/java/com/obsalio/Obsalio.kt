/*
 * Public entry point: fetches remote config, registers a push provider's token with the back end,
 * and opens the notification-permission screen. Network calls go through the shared RequestSender
 * on Dispatchers.IO. providerComponent remembers the last provider that registered successfully.
 */
package com.obsalio

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.obsalio.callbacks.NMProviderRegistrationCallback

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Obsalio {

    private var providerComponent: NMProviderComponent? = null

    /**
     * Java callers pass an NMRemoteConfigCallback as the continuation.
     */
    @JvmStatic
    suspend fun fetchRemoteConfig(remoteConfigVersion: String): HashMap<String, RemoteConfigEntry> {
        return withContext(Dispatchers.IO) {
            // An IOException from send, for example when the device is offline, is thrown out of
            // this suspend call to the caller's continuation.
            val response = NMSDKModule.getRequestSender().send(RequestRemoteConfig(remoteConfigVersion))
            (response as ResponseRemoteConfig).data
        }
    }

    /**
     * A provider registered before is replaced by this one.
     */
    @JvmStatic
    fun registerProviderComponent(component: NMProviderComponent, callback: NMProviderRegistrationCallback) {
        // Callbacks therefore run on an IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching turns any exception from getToken into null. A thrown lookup and a
            // missing token both end in onFailure with the same message.
            val token = runCatching { component.getToken() }.getOrNull()
                ?: return@launch callback.onFailure("${component.getName()} gave no push token.")
            try {
                // Only IOException is caught. send throws it when the device is offline or the
                // reply status is not 2xx.
                NMSDKModule.getRequestSender().send(RequestProviderToken(component.getName(), token))
            } catch (ex: IOException) {
                callback.onFailure(ex.message)
                return@launch
            }
            // This is read before the assignment, so any earlier successful registration, even of
            // the same component, makes this call report onSuccessBySwitch.
            val switched = providerComponent != null
            providerComponent = component
            if (switched) callback.onSuccessBySwitch() else callback.onSuccess()
        }
    }

    @JvmStatic
    fun requestPushNotificationPermission() {
        // The resumed activity is preferred so the screen joins its task. The application context
        // has no task, which is why it needs FLAG_ACTIVITY_NEW_TASK below.
        val starter: Context = NMSDKModule.getLifeCycleManager().resumedActivity ?: NMMainModule.getContext()
        val intent = Intent(starter, ObsalioActivityPushNotificationPermission::class.java)
        if (starter !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        starter.startActivity(intent)
    }
}
