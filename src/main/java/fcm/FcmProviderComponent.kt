/*
 * Registers Firebase Messaging as the provider FCM. getToken waits on the token Task with
 * Tasks.await, which throws if called on the main thread.
 */
package fcm

import android.content.Context

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.obsalio.NMProviderComponent

class FcmProviderComponent(context: Context) : NMProviderComponent {

    override fun getName(): String {
        return "FCM"
    }

    override fun getToken(): String? {
        return Tasks.await(FirebaseMessaging.getInstance().token)
    }
}
