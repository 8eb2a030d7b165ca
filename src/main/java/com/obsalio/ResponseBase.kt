/*
 * Base of parsed replies; requests that read no reply fields use it directly.
 */
package com.obsalio

internal open class ResponseBase
