/*
 * Sends requests synchronously over OkHttp to the manifest's com.obsalio.BACKEND_URL meta-data
 * followed by the request's path. Only @Expose fields are serialized with Gson, and the reply body
 * is parsed into the request's response class. Callers already on a coroutine call send directly.
 * Permission reports go through sendInBackground, which runs send on this object's own IO scope
 * and logs failures instead of throwing.
 */
package com.obsalio

import android.content.pm.PackageManager

import com.google.gson.GsonBuilder

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

internal class RequestSender {

    private val httpLogger = NMHttpLogger()
    private val loggingInterceptor = HttpLoggingInterceptor(httpLogger)
    private val client = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Read once, on the first send, so NMMainModule.initializeDI must have run by then.
     */
    private val backendUrl by lazy {
        val context = NMMainModule.getContext()
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.obsalio.BACKEND_URL")
    }

    /**
     * Fails with an IOException, sending nothing, while the device is offline.
     */
    fun send(request: RequestBase): ResponseBase {
        if (!NMNetworkUtil.isOnline(NMMainModule.getContext())) {
            throw IOException("The device is offline.")
        }
        val builder = Request.Builder().url(backendUrl + request.path())
        // Any other method value leaves OkHttp's default, a GET without a body.
        if (request.getHttpMethod() == 1) {
            builder.post(gson.toJson(request).toRequestBody("application/json".toMediaType()))
        }
        // Set on every call, so a change to the logging setting applies from the next request on.
        // BODY logs headers and bodies; NONE logs nothing.
        loggingInterceptor.level = if (httpLogger.isLoggingEnabled()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        // execute blocks the calling thread, and use closes the response even when an exception is
        // thrown.
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                // Turning HTTP errors into IOException lets callers handle them and connection
                // failures in one catch.
                throw IOException("The back end answered HTTP ${response.code}.")
            }
            return gson.fromJson(response.body!!.string(), request.getResponseClass())
        }
    }

    /**
     * The two report methods differ only in granted; status is passed through unchanged.
     */
    fun sendNotificationPermissionGranted(status: Int) {
        sendInBackground(RequestNotificationPermission(true, status))
    }

    fun sendNotificationPermissionDenied(status: Int) {
        sendInBackground(RequestNotificationPermission(false, status))
    }

    /**
     * Returns at once. Only IOException is caught, and it is only logged through ObsalioLogger,
     * which stays silent unless the tag is loggable at INFO.
     */
    private fun sendInBackground(request: RequestBase) {
        scope.launch {
            try {
                send(request)
            } catch (ex: IOException) {
                NMSDKModule.getLogger().i("Request to ${request.path()} failed: ${ex.message}")
            }
        }
    }
}
