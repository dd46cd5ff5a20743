package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.HashSet
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewDVR : Fragment() {

    /**
     * Everything in this companion is static, so it is shared by every instance and outlives any
     * one fragment's view. Each lateinit field throws if it is read before it is assigned.
     */
    companion object {

        /**
         * Both loaders show and hide this one bar. When both run, the first to finish hides it
         * while the other is still loading.
         */
        lateinit var progressBar: ProgressBar


        @SuppressLint("StaticFieldLeak")
        lateinit var fileNameTextBoxView: TextView
        lateinit var video: String
        lateinit var filenamerecived: String
        @SuppressLint("StaticFieldLeak")
        lateinit var attachmentLinearLayout: RelativeLayout

        var appusageString: String = ""
        var existingString: String = ""


        /**
         * These sets are static, so their contents carry over to new fragment instances.
         */
        var industryUpdateList = HashSet<String>()
        var industryUpdateList2 = HashSet<String>()


        /**
         * The fragment instance is passed in because companion code has no access to instance
         * members.
         */
        fun chnageAppUsage(appusageString: String, mainActivity: FragmentViewDVR){
            mainActivity.appusageSHow.text = appusageString

        }

        fun chnageExisting(existingString: String, mainActivity: FragmentViewDVR){
            mainActivity.existingshow.text = existingString
        }



    }


    private var list = ArrayList<ModelActivityLog>()
    private var roleList = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()

    // Loads the usage confirmation options from the server into the usage confirmation spinner.
    private fun usageConfirmationApi(){
        // If getInstance() returns null below, no request is queued and the bar stays visible.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.usageConfirmation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The status key is spelled "responce" as the server sends it. On any other
                    // status, the list and spinner keep their earlier contents.
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        usageConfirmationList.clear()
                        // The placeholder always sits at index 0, so the server's options start at
                        // index 1.
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0 until jsonArray.length()) {
                            val responseObj = jsonArray.getJSONObject(i)
                            // A missing key throws JSONException, which is caught below. The list
                            // is then left half filled and no new adapter is set.
                            val branchId = responseObj.getString("usageConfirmation").toString()
                            usageConfirmationList.add(branchId)
                        }
                        // activity!! throws if the fragment is detached before the response
                        // arrives.
                        usageConfirmation.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            usageConfirmationList
                        )
                        progressBar.visibility = View.INVISIBLE
                    }else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] = "${sessionManager.userDetails[getString(R.string.userEmail)]}"
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    // Loads the role options from the server into the role spinner.
    private fun roleApi(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.role,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0 until jsonArray.length()) {
                            val responseObj = jsonArray.getJSONObject(i)
                            val branchId = responseObj.getString("role").toString()
                            roleList.add(branchId)

                        }
                        // activity!! throws here too if the fragment has been detached.
                        roleSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            roleList
                        )
                        progressBar.visibility = View.INVISIBLE
                    }else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] = "${sessionManager.userDetails[getString(R.string.userEmail)]}"
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
