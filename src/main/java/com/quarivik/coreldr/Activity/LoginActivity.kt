/*
 * Shows the sign-in form and checks the entered credentials with a Volley POST. A click on the
 * login button runs validation, and only when both fields are non-empty does loginApi queue the
 * request. The response handler then stores the session through SessionManager and opens
 * DashboardActivity, or shows a toast. The views are lateinit, so onCreate must bind them before
 * the click listener or loginApi can run.
 */
package com.quarivik.coreldr.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    private lateinit var empEailEdtTxt: EditText
    private lateinit var passEdtTxt: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var logInBtn: AppCompatButton
    /**
     * Reacts only to the login button's id, so any other view given this listener does nothing.
     */
    val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.id == R.id.loginBtnId) {
                if (validation()) {
                    loginApi()
                }
            }
        }
    }
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard from opening on its own when the form first appears.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.login_activity)
        empEailEdtTxt = findViewById(R.id.userEmailIdEdtId)
        passEdtTxt = findViewById(R.id.userPasswordEdtId)
        logInBtn = findViewById(R.id.loginBtnId)
        progressBar = findViewById(R.id.progressBar)
        sessionManager = SessionManager(applicationContext)
        logInBtn.setOnClickListener(clickListener)
    }

    /**
     * Shows the progress bar, then posts the credentials; the success, error-message,
     * parse-failure and network-failure paths below each set it back to INVISIBLE.
     */
    private fun loginApi() {
        progressBar.visibility = View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.login,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            val obj = JSONObject(response)
                            // The status key is spelled "responce". If it or any required key
                            // below is missing, getString throws JSONException and the catch shows
                            // the generic failure toast.
                            if (obj.getString("responce") == "success") {

                                val id = obj.getString("id").toString()
                                val email = obj.getString("email").toString()
                                val name = obj.getString("name").toString()
                                val pass = obj.getString("pass").toString()
                                val mobile = obj.getString("mobile").toString()
                                val status = obj.getString("status").toString()
                                val userType = obj.getString("user_type").toString()
                                val teamId = obj.getString("team_id").toString()

                                val empName = obj.getString("partnersName").toString()

                                var ATypeTxt = ""
                                var ATypeRole = ""
                                // accessTypeName and accessTypeRoleid are optional: a missing key
                                // only logs the exception and leaves the value as an empty string.
                                try {
                                    ATypeTxt = obj.getString("accessTypeName").toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                try {
                                    ATypeRole = obj.getString("accessTypeRoleid").toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Only a user_type of "USR" gets a session; any other type
                                // receives a toast and stays on this screen with nothing stored.
                                if (userType == "USR") {

                                    sessionManager.createLoginSession(id, pass, userType, email, name, mobile, status, teamId, empName, ATypeTxt, ATypeRole)

                                    val intent = Intent(applicationContext, DashboardActivity::class.java)
                                    this@LoginActivity.startActivity(intent)
                                    // Finishing removes the login screen from the back stack, so
                                    // pressing back from the dashboard does not return here.
                                    this@LoginActivity.finish()

                                } else {
                                    this@LoginActivity.toast("This Application Use Only For Partner!")
                                }
                                progressBar.visibility = View.INVISIBLE

                            } else {
                                // On a non-success status the server's errorMsg is shown as it is;
                                // if that key is absent, the JSONException catch takes over.
                                val text = obj.getString("errorMsg").toString()
                                this@LoginActivity.toast(text)
                                progressBar.visibility = View.INVISIBLE
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            this@LoginActivity.toast("Login failed, please try again")
                            progressBar.visibility = View.INVISIBLE
                        }

                    }
                },
                object : Response.ErrorListener {
                    // Every Volley failure, including timeouts and server errors, is reported as a
                    // connection problem.
                    override fun onErrorResponse(volleyError: VolleyError) {
                        this@LoginActivity.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }
                }) {
            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String>? {
                val params2 = HashMap<String, String>()

                params2.put("userEmail", empEailEdtTxt.text.toString())
                params2.put("userPass", passEdtTxt.text.toString())
                params2.put("auth", "MOBILE_API_AUTH_PLACEHOLDER")
                return params2
            }
        }

        // The shared queue runs the request off the main thread and delivers both callbacks back
        // on it, where they update views.
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Checks only for emptiness: the email format is not tested and a password of spaces passes.
     * The first empty field gets the toast, with email checked before password.
     */
    fun validation(): Boolean {
        if (empEailEdtTxt.text.length < 1) {
            this@LoginActivity.toast("Please enter your email Id ")
            return false
        }
        if (passEdtTxt.text.length < 1) {
            this@LoginActivity.toast("Please enter your password ")
            return false
        }
        return true
    }


}
