/*
 * Volley string request that posts an auth pair from string resources, plus the team id taken from
 * the fragment's session user details.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashMap

class NameListRequest(private val fragment: FragmentEditUpgradeLeade, private val teamList: ArrayList<*>,private val teamListID: ArrayList<*>, method : Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {

     val   params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        // Volley calls getParams while building the request body, so the session value is read
        // when the request is sent.
        params["teamID"] = "${fragment.sessionManager.userDetails["team_id"]}"

        return params
    }
}
