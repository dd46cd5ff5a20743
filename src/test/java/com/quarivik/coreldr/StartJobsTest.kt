/*
 * Drives the app's start screens under Robolectric against the in-process backend: splash routing
 * by session state, login acceptance and refusal, and logout from the drawer. The init block
 * starts the backend before any activity is built. Answers arrive on the main looper from Volley's
 * threads, so network-dependent checks poll with TestBackend.waitFor. Session state lives in
 * SessionManager's shared preferences.
 */
package com.quarivik.coreldr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.LoginActivity
import com.quarivik.coreldr.Activity.SplashActivity
import com.quarivik.coreldr.Connection.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start: splash routing, login, logout. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val session = SessionManager(app)

    /**
     * Touching the object runs its initializer once. That loads the seed, starts the server on a
     * free port and sets coreldr.url_root before any request is made.
     */
    init { TestBackend.backend }

    private fun splashTarget(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the main looper five seconds lets routing that the splash posts with a delay
        // run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // If the splash started nothing, nextStartedActivity is null and the !! throws.
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun login(email: String, pass: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userEmailIdEdtId).setText(email)
        login.findViewById<EditText>(R.id.userPasswordEdtId).setText(pass)
        login.findViewById<android.view.View>(R.id.loginBtnId).performClick()
        return login
    }

    private fun waitForToast(): String {
        // Toasts for login results come only after the backend answers, so this polls until one
        // exists.
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun splashSendsALoggedOutUserToLoginAndALoggedInOneToTheDashboard() {
        assertEquals(LoginActivity::class.java.name, splashTarget())
        // The same splash, once a session is stored, must route to the dashboard.
        session.createLoginSession("101", "p", "USR", "partner@example.com", "Asha", "9", "1", "T1", "Rao", "BO", "2")
        assertEquals(DashboardActivity::class.java.name, splashTarget())
    }

    @Test
    fun aPartnerLogsInToTheDashboardWithTheSessionStored() {
        val login = login("partner@example.com", "partner123")
        // nextStartedActivity is null until the answer arrives, and ?.let keeps polling through
        // that.
        TestBackend.waitFor { shadowOf(login).nextStartedActivity?.let { it.component!!.className == DashboardActivity::class.java.name } == true }
        assertTrue(session.isLoggedIn())
        assertEquals("T1", session.userDetails["team_id"])
        assertEquals("BO", session.userDetails["accessTypeName"])
        // The entered password must not appear among the stored preference values.
        assertFalse(app.getSharedPreferences(SessionManager.PREF_NAME, 0).all.containsValue("partner123"))
    }

    @Test
    fun loginRefusesOtherUserTypesWrongPasswordsAndEmptyFields() {
        login("admin@example.com", "admin123")
        assertEquals("This Application Use Only For Partner!", waitForToast())
        assertFalse(session.isLoggedIn())

        // Reset so waitForToast waits for the new toast instead of returning the previous one.
        ShadowToast.reset()
        login("partner@example.com", "wrong")
        assertEquals("Invalid email or password", waitForToast())

        ShadowToast.reset()
        login("", "partner123")
        // Empty-field refusals toast without a network call, so they are read at once.
        assertEquals("Please enter your email Id ", ShadowToast.getTextOfLatestToast())
        login("partner@example.com", "")
        assertEquals("Please enter your password ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutFromTheDrawerClearsTheSessionAndReturnsToLogin() {
        session.createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9", "1", "T1", "Rao Systems", "BO", "2")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val nav = dashboard.findViewById<NavigationView>(R.id.nav_view)
        // Calls the listener directly rather than opening the drawer and clicking.
        dashboard.onNavigationItemSelected(nav.menu.findItem(R.id.nav_logout))
        assertFalse(session.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }
}
