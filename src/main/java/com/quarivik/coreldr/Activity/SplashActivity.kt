/*
 * Shows the splash layout, waits four seconds, then opens the login screen or the dashboard
 * depending on whether the stored session reports a logged-in user.
 */
package com.quarivik.coreldr.Activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

class SplashActivity : AppCompatActivity() {
    /**
     * Delay in milliseconds; 4000 gives the four-second wait.
     */
    private val SPLASH_TIME_OUT = 4000
    private lateinit var sessionManager: SessionManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        SplasScreen()
    }


    fun SplasScreen() {
        // Handler binds to the main thread's looper here, since onCreate runs there, so the
        // delayed block may start activities.
        Handler().postDelayed({
            sessionManager = SessionManager(applicationContext)

            if(!sessionManager.isLoggedIn()) {
                val i = Intent(this@SplashActivity, LoginActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                // finish removes the splash from the back stack, so Back from the next screen does
                // not return to it.
                finish()
            }else{
                val i = Intent(this@SplashActivity, DashboardActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                finish()
            }
        }, SPLASH_TIME_OUT.toLong())
    }


}
