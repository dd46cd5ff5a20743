package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterLeadTypeDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterPlanOfActionDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterStatusDoubleSearch
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleLeadTyoeSpinner
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelDoubleStatusSpinner
import com.quarivik.coreldr.Model.ModelLeadTypeAddon
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.Model.ModelStatusAddon
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the plan-of-action, lead-type and status spinners with fixed option lists, once the server
 * has answered "success" to a team-scoped request.
 */
class FragmentSearch : Fragment(){
    private lateinit var progressBar: ProgressBar
    /**
     * Each String list and its matching addon list are filled in the same order, so list index
     * equals spinner position.
     */
    private val statusList: MutableList<String> = ArrayList()
    private var statusListid: MutableList<ModelStatusAddon>? = null
    private val planOFActionList: MutableList<String> = ArrayList()
    private var planOFActionListid: MutableList<ModelPlanOfActionAddon>? = null
    /**
     * Index 0 of every list is a placeholder whose value is the empty string, meaning nothing
     * chosen.
     */
    private val leadTypesList: MutableList<String> = ArrayList()
    private var leadTypeListid: MutableList<ModelLeadTypeAddon>? = null
    /**
     * Posts the team id, and on "success" fills the plan-of-action spinner with a placeholder and
     * three fixed options. The reply only decides whether the options are shown, not what they
     * are.
     */
    private fun planOfAction() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    // A body that is not JSON throws JSONException here. It is caught below, so
                    // the progress bar is still hidden.
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    // Any other "response" value leaves the spinner untouched but still hides the
                    // progress bar.
                    if (res == "success") {
                        planOFActionList.clear()
                        val listVal: MutableList<ModelDoublePlanOFActionSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // -1..2 gives four entries: position 0 is the placeholder and positions 1
                        // to 3 are Drop, Need More Validation and Turns Negative.
                        for(i in -1..2){
                            var s = ""
                            val obj = ModelDoublePlanOFActionSpinner()
                            if(i < 0){
                                // The empty value lets callers tell the placeholder apart from a
                                // real choice.
                                s = ""
                                obj.setTitle("Select Plan Of Action")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "Drop"
                                obj.setTitle("Drop")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "Need More Validation"
                                obj.setTitle("Need More Validation")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Turns Negative"
                                obj.setTitle("Turns Negative")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            planOFActionList.add(s)
                            // The first field is always empty, and only the label is carried.
                            val objAddon = ModelPlanOfActionAddon("",s)
                            planOFActionListid!!.add(objAddon)
                        }
                        // requireActivity() throws IllegalStateException once the fragment is
                        // detached, which can happen before the reply arrives. Catching here keeps
                        // a late reply from crashing the app.
                        try {
                            val adapter = AdapterPlanOfActionDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                planOFActionListid!!
                            )
                            planOfActionSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Reached on every listener path, because neither catch rethrows. The bar is
                // therefore never left spinning after a reply.
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        // Error types not listed above give a null message.
                        null
                    }
                // Guards against requireActivity() throwing when the error arrives after the
                // fragment is detached. In that case the toast is skipped silently.
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                // Runs whether or not the toast was shown.
                progressBar.visibility = View.INVISIBLE

            }) {
            // Sent as the POST form body. The key and value for auth both come from string
            // resources, and the team id comes from the session.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The session must hold a String under "team_id". A missing entry throws here,
                // before the request is sent.
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!! as String
                // Strips every char at or below a space from both ends, the same rule as Java's
                // String.trim(). For example, " 12\n" becomes "12".
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(requireActivity())
        requestQueue.add(stringRequest)
    }
    /**
     * Same flow as planOfAction(), but for the lead-type spinner, with the placeholder "Select
     * Lead" and the options LC, BD and Incoming.
     */
    private fun leadTypeNew() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    if (res == "success") {
                        leadTypesList.clear()
                        val listVal: MutableList<ModelDoubleLeadTyoeSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // Four entries: the placeholder at position 0, then LC, BD and Incoming at
                        // positions 1 to 3.
                        for(i in -1..2){
                            var s = ""
                            val obj = ModelDoubleLeadTyoeSpinner()
                            if(i < 0){
                                s = ""
                                obj.setTitle("Select Lead")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "LC"
                                obj.setTitle("LC")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "BD"
                                obj.setTitle("BD")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Incoming"
                                obj.setTitle("Incoming")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            leadTypesList.add(s)
                            val objAddon = ModelLeadTypeAddon("",s)
                            leadTypeListid!!.add(objAddon)
                        }
                        // Caught for the same reason as the plan-of-action adapter:
                        // requireActivity() throws once the fragment is detached.
                        try {
                            val adapter = AdapterLeadTypeDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                leadTypeListid!!
                            )
                            userTypeSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        null
                    }
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Same precondition as in planOfAction(): "team_id" must be present in the session
                // map.
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!! as String
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(requireActivity())
        requestQueue.add(stringRequest)
    }
    /**
     * Same flow as the other two loaders, but for the status spinner. It has four real options
     * instead of three.
     */
    private fun statusNew() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    if (res == "success") {
                        statusList.clear()
                        val listVal: MutableList<ModelDoubleStatusSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // -1..3 gives five entries: the placeholder "Select Status", then
                        // Qualified, Unqualified, Under Validation and Pending at positions 1 to
                        // 4.
                        for(i in -1..3){
                            var s = ""
                            val obj = ModelDoubleStatusSpinner()
                            if(i < 0){
                                s = ""
                                obj.setTitle("Select Status")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "Qualified"
                                obj.setTitle("Qualified")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "Unqualified"
                                obj.setTitle("Unqualified")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Under Validation"
                                obj.setTitle("Under Validation")
                                obj.setSelected(false)
                            } else if(i == 3){
                                s = "Pending"
                                obj.setTitle("Pending")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            statusList.add(s)
                            val objAddon = ModelStatusAddon("",s)
                            statusListid!!.add(objAddon)
                        }
                        try {
                            val adapter = AdapterStatusDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                statusListid!!
                            )
                            // The spinner is looked up from the fragment's view at reply time.
                            // requireView() throws if the view is gone, and the surrounding catch
                            // absorbs that.
                            val statusSpnId: Spinner? = requireView().findViewById(R.id.statusSpnId)
                            statusSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // As in the other loaders, the bar is hidden on success, on a non-success reply
                // and after a JSON failure.
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        null
                    }
                try {
                    // Skipped without output if the fragment is no longer attached when the error
                    // arrives.
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!! as String
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(requireActivity())
        requestQueue.add(stringRequest)
    }
}
