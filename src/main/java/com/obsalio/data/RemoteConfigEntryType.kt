/*
 * Type reported by a remote config entry's getType(), one of which RemoteConfigTest expects for
 * each entry.
 */
package com.obsalio.data

enum class RemoteConfigEntryType {
    STRING, NUMBER, BOOLEAN, UNDEFINED
}
