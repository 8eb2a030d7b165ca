/*
 * Starts the SDK through AndroidX App Startup. create first makes sure WorkManager exists, then
 * sets up NMMainModule with the application context, then attaches the activity-lifecycle
 * callbacks and the process-lifecycle observer taken from NMSDKModule. initializeDI must run
 * before initLifeCycleObservers, which reads the lifecycle objects and the context from those
 * modules. initializeComponents starts the same component by hand, and AppInitializer runs create
 * only once per process.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

class NMInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        try {
            // getInstance throws when WorkManager has never been initialized, which is what sends
            // control to the catch branch.
            WorkManager.getInstance(context)
        }
        catch (ex: Exception) {
            // WorkManager is not initialized yet, so initialize it with a default configuration
            val config =
                Configuration.Builder().build()
            WorkManager.initialize(context, config)
        }
        NMMainModule.initializeDI(context.applicationContext)
        initLifeCycleObservers()
    }

    /**
     * No other App Startup initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initLifeCycleObservers() {
        val activityLifecycleManager = NMSDKModule.getLifeCycleManager()
        val lifeCycleObserver = NMSDKModule.getLifeCycleObserver()
        // Lifecycle observers must be added on the main thread, so a call from another thread
        // posts the same registration to the main looper.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            (NMMainModule.getContext().applicationContext as Application).registerActivityLifecycleCallbacks(activityLifecycleManager)
            // Removing the observer before adding it leaves a single registration of it.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifeCycleObserver)
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
        } else {
            Handler(NMMainModule.getContext().getMainLooper()).post {
                (NMMainModule.getContext().applicationContext as Application).registerActivityLifecycleCallbacks(activityLifecycleManager)
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
            }
        }

        Log.i("NMInitializer", "ObsalioCore was initialized.")
    }

    companion object {
        @JvmStatic
        fun initializeComponents(context: Context) {
            AppInitializer.getInstance(context).initializeComponent(NMInitializer::class.java)
        }
    }
}
