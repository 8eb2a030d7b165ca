/*
 * Gson target for the remote-config reply: optional A/B test identifiers and a map from config key
 * to entry.
 */
package com.obsalio

import java.util.HashMap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal open class ResponseRemoteConfig : ResponseBase() {
    @Expose
    @SerializedName( value = "abTestId")
    var abTestId: Int? = null
        /**
         * Private setters leave these values to be filled only by deserialization.
         */
        private set

    @Expose
    @SerializedName( value = "abTestOptionId")
    var abTestOptionId: Int? = null
        private set

    @Expose
    @SerializedName(value="data")
    val data: HashMap<String, RemoteConfigEntry> = HashMap()
}
