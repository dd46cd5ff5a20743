package com.quarivik.coreldr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: launches the manifest's launcher activity against the backend replacement, lets the
 * splash delay pass, prints the texts of the screen it lands on and writes launch.png.
 * Not part of the suite (its name matches no surefire include); run it with the README's command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        TestBackend.backend
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity
        var screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        // -Dlaunch.user=EMAIL -Dlaunch.pass=PASSWORD logs in on the login screen and lands on the next one.
        System.getProperty("launch.user")?.let { user ->
            screen.findViewById<TextView>(R.id.userEmailIdEdtId).text = user
            screen.findViewById<TextView>(R.id.userPasswordEdtId).text = System.getProperty("launch.pass")
            screen.findViewById<View>(R.id.loginBtnId).performClick()
            val login = screen
            TestBackend.waitFor { shadowOf(login).peekNextStartedActivity() != null }
            val home = shadowOf(login).nextStartedActivity
            screen = Robolectric.buildActivity(Class.forName(home.component!!.className) as Class<android.app.Activity>, home).setup().get()
            TestBackend.waitFor { screen.findViewById<View>(R.id.progressBarId)?.visibility != View.VISIBLE }
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: ${screen.javaClass.simpleName}")
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString().ifEmpty { v.hint?.toString() ?: "" }).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        texts(screen.window.decorView).forEach { println("  $it") }
        val decor = screen.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        File("launch.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: launch.png")
    }
}
