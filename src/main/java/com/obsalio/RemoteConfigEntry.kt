/*
 * Holds one remote-config value as Gson parses it, made of a type tag and an untyped value.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.data.RemoteConfigEntryType

class RemoteConfigEntry {
    @Expose
    @SerializedName(value = "type")
    private val _type: String = ""

    @Expose
    @SerializedName(value = "value")
    val value: Any? = ""

    /**
     * The tag must match exactly and case counts, so for example "string" yields UNDEFINED.
     */
    fun getType(): RemoteConfigEntryType {
        return when(this._type) {
            "STRING" -> { RemoteConfigEntryType.STRING }
            "NUMBER" -> { RemoteConfigEntryType.NUMBER }
            "BOOLEAN" -> { RemoteConfigEntryType.BOOLEAN }
            else -> { RemoteConfigEntryType.UNDEFINED }
        }
    }
}
