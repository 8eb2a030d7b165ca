/*
 * Built by Obsalio.registerProviderComponent. RequestSender posts provider and token as JSON
 * fields to /provider/register.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestProviderToken(
    @Expose
    @SerializedName(value = "provider") private val provider: String,
    @Expose
    @SerializedName(value = "token") private val token: String
) : RequestBase(2) {

    override fun path(): String {
        return "/provider/register"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getResponseClass(): Class<out ResponseBase> {
        // Only success or failure matters here, so the reply parses into the empty base class.
        return ResponseBase::class.java
    }

}
