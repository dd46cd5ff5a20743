package com.quarivik.coreldr

import android.os.Looper
import com.quarivik.coreldr.backend.Backend
import org.robolectric.Shadows.shadowOf

/** The backend replacement, started once in-process on a free port, and the app pointed at it. */
object TestBackend {
    val backend: Backend = Backend.fromFile("stubs/backend/seed.json")
    private val server = backend.start(0)

    init {
        System.setProperty("coreldr.url_root", "http://127.0.0.1:${server.address.port}/mobileapi/Api/")
    }

    /** Runs the main looper until [done] holds; Volley answers on it from its own threads. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }
}
