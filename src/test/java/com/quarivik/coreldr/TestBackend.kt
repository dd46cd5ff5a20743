package com.quarivik.coreldr

import android.os.Looper
import android.widget.Spinner
import com.quarivik.coreldr.backend.Backend
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The backend replacement, started once in-process on a free port, and the app pointed at it. */
object TestBackend {
    val backend: Backend = Backend.fromFile("stubs/backend/seed.json")
    private val server = backend.start(0)

    init {
        System.setProperty("coreldr.url_root", "http://127.0.0.1:${server.address.port}/mobileapi/Api/")
    }

    /** Runs the main looper until [done] holds; Volley answers on it from its own threads. */
    fun waitFor(seconds: Int = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Lets half a second pass, so that answers still under way arrive and the views lay out (firing selection listeners). */
    fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }

    /** Picks [text] once the answers that fill the spinner (a selection may send two) have all arrived. */
    fun selectSettled(spinner: Spinner, text: String) {
        waitFor { settle(); (0 until spinner.adapter.count).any { spinner.adapter.getItem(it) == text } }
        for (attempt in 1..5) {
            spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text })
            settle()
            if (spinner.selectedItem == text) break
        }
        check(spinner.selectedItem == text)
    }

    /** The backend's data as it stands, for [restore] to put back after a test that changes it. */
    fun keep(): String = backend.data.toString()

    fun restore(kept: String) {
        val copy = JSONObject(kept)
        backend.data.keys().asSequence().toList().forEach { backend.data.remove(it) }
        copy.keys().forEach { backend.data.put(it, copy.get(it)) }
    }
}
