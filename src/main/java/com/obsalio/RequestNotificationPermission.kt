/*
 * Reports the user's notification-permission answer: RequestSender posts granted and status as
 * JSON to /notification-permission/set.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestNotificationPermission(
    @Expose
    @SerializedName(value = "granted") private val granted: Boolean,
    @Expose
    @SerializedName(value = "status") private val status: Int
) : RequestBase(1) {

    override fun path(): String {
        return "/notification-permission/set"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getResponseClass(): Class<out ResponseBase> {
        // The reply carries no fields the SDK reads, so the plain base class is enough.
        return ResponseBase::class.java
    }

}
