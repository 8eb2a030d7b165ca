/*
 * Each lazy delegate builds its instance on the first get and is synchronized by default, so
 * concurrent first calls still share one instance. The observer is built with the same logger that
 * getLogger() returns.
 */
package com.obsalio

/**
 * Makes each of the SDK's singletons once and hands it out.
 */
internal object NMSDKModule {

    private val loggerInstance by lazy { ObsalioLogger() }
    private val lifeCycleManagerInstance by lazy { NMLifeCycleManager() }
    private val lifeCycleObserverInstance by lazy { NMLifeCycleObserver(loggerInstance) }
    private val requestSenderInstance by lazy { RequestSender() }

    fun getLogger(): ObsalioLogger = loggerInstance

    fun getLifeCycleManager(): NMLifeCycleManager = lifeCycleManagerInstance

    fun getLifeCycleObserver(): NMLifeCycleObserver = lifeCycleObserverInstance

    fun getRequestSender(): RequestSender = requestSenderInstance
}
