/*
 * Push provider contract: Obsalio.registerProviderComponent sends getName() and getToken() to the
 * back end.
 */
package com.obsalio

interface NMProviderComponent {

    fun getName(): String

    /**
     * Blocks until the provider answers; null when it has no token.
     */
    fun getToken(): String?
}
