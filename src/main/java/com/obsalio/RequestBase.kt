/*
 * RequestSender appends path() to the back-end URL and parses the reply into getResponseClass().
 */
package com.obsalio

/**
 * getHttpMethod() 1 is a POST of the @Expose fields as JSON.
 */
internal abstract class RequestBase(val requestType: Int) {

    abstract fun path(): String

    abstract fun getHttpMethod(): Int

    abstract fun getResponseClass(): Class<out ResponseBase>
}
