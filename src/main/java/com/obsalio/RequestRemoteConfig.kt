/*
 * Describes the remote-config fetch request: its endpoint path, the response class to parse the
 * reply into, and the config version sent as field rcv.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestRemoteConfig(
    @Expose
    @SerializedName(value = "rcv") private val remoteConfigVersion: String
) : RequestBase(3) {

    override fun path(): String {
        return "/remote-config/get"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getResponseClass(): Class<out ResponseBase> {
        return ResponseRemoteConfig::class.java
    }

}
