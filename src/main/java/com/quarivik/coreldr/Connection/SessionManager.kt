package com.quarivik.coreldr.Connection

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.quarivik.coreldr.Activity.LoginActivity

class SessionManager() {

    companion object {
        val PREF_NAME: String = "login_prefName"
        val IS_LOGIN: String = "IsLoggedIn"
        val KEY_pass: String = "password"
        val KEY_userId: String = "userId"
        val KEY_userType: String = "userType"
        val KEY_userEmail: String = "userEmail"
        val KEY_name: String = "name"
        val KEY_mobile: String = "mobile"
        val KEY_status: String = "status"
        val KEY_team_id: String = "team_id"
        val KEY_partnersName: String = "partnersName"
        val KEY_accessTypeName: String = "accessTypeName"
        val KEY_accessTypeRoleid: String = "accessTypeRoleid"

    }


    private var PRIVATE_MODE: Int = Context.MODE_PRIVATE
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var context: Context
    private lateinit var pref: SharedPreferences


    constructor(context: Context) : this() {
        this.context = context
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
    }

    /**
     * Create login session
     */
    fun createLoginSession(
        userId: String,
        pass: String,
        userType: String,
        userEmail: String,
        name: String,
        mobile: String,
        status: String,
        team_id: String,
        partnersName: String,
        accessTypeName: String,
        accessTypeRoleid: String
    ) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true)

            // The password is not kept; a copy stored by an earlier login is removed
        editor.remove(KEY_pass);

        // Storing userId in pref
        editor.putString(KEY_userId, userId)

        // Storing userType in pref
        editor.putString(KEY_userType, userType)

        // Storing userEmail in pref
        editor.putString(KEY_userEmail, userEmail)

        // Storing name in pref
        editor.putString(KEY_name, name)

        // Storing mobile in pref
        editor.putString(KEY_mobile, mobile)

        // Storing status in pref
        editor.putString(KEY_status, status)

        // Storing team_id in pref
        editor.putString(KEY_team_id, team_id)

        // Storing partnersName in pref
        editor.putString(KEY_partnersName, partnersName)

        // Storing accessTypeName in pref
        editor.putString(KEY_accessTypeName, accessTypeName)

        // Storing accessTypeRoleid in pref
        editor.putString(KEY_accessTypeRoleid, accessTypeRoleid)


        // commit changes
        editor.commit()
    }

    /**
     * Check login method will check user login status
     * If false it will redirect user to login page
     * Else do anything
     */
    fun checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            val i = Intent(context, LoginActivity::class.java)
            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            context.startActivity(i);
        }
    }


    /** The stored session data, in the property form most callers read it. */
    val userDetails: HashMap<String, String>
        @JvmName("userDetailsMap") get() = getUserDetails()

    /**
     * Get stored session data
     */
    fun getUserDetails(): HashMap<String, String> {
        val user = HashMap<String, String>();

        // User id
        user.put(KEY_userId, pref.getString(KEY_userId, null)!!);

        // User type
        user.put(KEY_userType, pref.getString(KEY_userType, null)!!);

        // User email
        user.put(KEY_userEmail, pref.getString(KEY_userEmail, null)!!);

        // User name
        user.put(KEY_name, pref.getString(KEY_name, null)!!);

        // User mobile
        user.put(KEY_mobile, pref.getString(KEY_mobile, null)!!);

        // User status
        user.put(KEY_status, pref.getString(KEY_status, null)!!);

        // team_id
        user.put(KEY_team_id, pref.getString(KEY_team_id, null)!!);

        // partnersName
        user.put(KEY_partnersName, pref.getString(KEY_partnersName, null)!!);

        // accessTypeName
        user.put(KEY_accessTypeName, pref.getString(KEY_accessTypeName, null)!!);

        // accessTypeRoleid
        user.put(KEY_accessTypeRoleid, pref.getString(KEY_accessTypeRoleid, null)!!);

        // return user
        return user;
    }


    /**
     * Clear session details
     */
    fun logoutUser() {

        // Clearing all user data from Shared Preferences
        editor.clear()
        editor.commit()

        // After logout redirect user to Login Activity
        val i = Intent(context, LoginActivity::class.java)

        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Starting Login Activity
        context.startActivity(i);

    }


    // Get Login State
    fun isLoggedIn(): Boolean {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
