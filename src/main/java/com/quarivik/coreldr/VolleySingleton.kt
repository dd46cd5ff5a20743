/*
 * Application subclass that stores itself as a shared instance when created and builds one Volley
 * request queue lazily from the application context, tagging each request before queueing it.
 */
package com.quarivik.coreldr

import android.app.Application

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class VolleySingleton : Application() {

    private var queue: RequestQueue? = null

    companion object {
        private val TAG = VolleySingleton::class.java.simpleName
        @JvmField
        var instance: VolleySingleton? = null

        private fun setInstance(singleton: VolleySingleton) {
            instance = singleton
        }

        @Synchronized
        fun getInstance(): VolleySingleton? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The instance is only assigned here, so getInstance returns null until the platform has
        // called onCreate.
        instance = this
    }

    // Created on first use and reused afterwards
    val requestQueue: RequestQueue?
        get() = if (queue == null) {
            queue = Volley.newRequestQueue(applicationContext)
            queue
        } else queue

    fun <T> addToRequestQueue(request: Request<T>) {
        // Every request gets the same tag, this class's simple name.
        request.tag = TAG
        requestQueue?.add(request)
    }
}
