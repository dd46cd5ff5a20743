package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * This fragment fills its spinners from server lists. Each list comes from a POST that sends the
 * session user's email and a fixed auth value.
 */
class FragmentCreateDvr : Fragment() {

    //declaring
    private lateinit var progressBar: ProgressBar

    private var industryListId: ArrayList<String> = ArrayList()
    private var industryListname: ArrayList<String> = ArrayList()

    private var industrySubListId: ArrayList<String> = ArrayList()
    private var industrySubListName: ArrayList<String> = ArrayList()

    private var stateList: ArrayList<String> = ArrayList()
    private var stateId: ArrayList<String> = ArrayList()

    private var regionList: ArrayList<String> = ArrayList()

    private val leadSourceList: ArrayList<String> = ArrayList()

    //rgionlist

    private fun regionListApi() {
        // One progress bar is shared by every list request, and each request hides it when it
        // finishes. With several requests in flight, the first to finish hides it while the others
        // are still running.
        progressBar.setVisibility(View.VISIBLE)
        val regionListApi = object :
            StringRequest(Request.Method.POST, Url.regionList, Response.Listener { response ->
                try {
                    val jsonObject: JSONObject = JSONObject(response)

                    // The key is read exactly as the server names it.
                    val respons= jsonObject.getString("responce")
                    // The comparison is exact and case-sensitive. Any other value hides the bar
                    // and leaves the list and spinner as they were.
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        regionList.clear()
                        regionList.add("Select Region")


                        // With an empty array this range is 0..-1 and runs no times, so the list
                        // holds only the "Select Region" placeholder.
                        for(i in 0..data.length() -1)
                        {
                            val  reg: String = data.getJSONObject(i).getString("region").toString()

                            regionList.add(reg)

                        }
                        // This runs only while the fragment is attached; activity!! throws if the
                        // response arrives after detach, while the error listener tolerates a null
                        // activity.
                        regionSpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, regionList))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            }, Response.ErrorListener {
                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)

            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()

                // If the session map has no entry for this key, Kotlin's toString() on null sends
                // the text "null" rather than failing.
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        // If getInstance() returns null, the request is never queued and the progress bar stays
        // visible.
        VolleySingleton.getInstance()?.addToRequestQueue(regionListApi)


    }



    // leadsource//

    private fun leadSourceListApi() {
        progressBar.setVisibility(View.VISIBLE)
        val leadSourceListApi = object : StringRequest(
            Request.Method.POST,
            Url.leadSourceList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        // Unlike the other lists, this one gets no placeholder, so the first lead
                        // source is preselected.
                        leadSourceList.clear()

                        for(i in 0..data.length() -1)
                        {
                            val led: String = data.getJSONObject(i).getString("leadSourceName").toString()
                            leadSourceList.add(led)

                        }
                        leadSourceSpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadSourceList))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)


                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(leadSourceListApi)

    }



    //state//

    private fun stateListApi() {
        progressBar.setVisibility(View.VISIBLE)
        val stateListApi = object :
            StringRequest(Request.Method.POST, Url.stateList, Response.Listener { response ->
                try {
                    val jsonObject: JSONObject = JSONObject(response)

                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        // stateList and stateId are parallel lists, kept aligned in the same way.
                        // Index 0 pairs "Select State" with id "0".
                        stateList.clear()
                        stateId.clear()
                        stateList.add("Select State")
                        stateId.add("0")


                        for(i in 0..data.length() -1)
                        {
                            val  id: String = data.getJSONObject(i).getString("id").toString()
                            val  st: String = data.getJSONObject(i).getString("name").toString()

                            stateList.add(st)
                            stateId.add(id)
                        }
                        stateSpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            }, Response.ErrorListener {

                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stateListApi)


    }


    //industry list//

    private fun industryListApi() {
        progressBar.setVisibility(View.VISIBLE)

        val industryListApi = object : StringRequest(
            Request.Method.POST,
            Url.industryList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        // industryListname and industryListId are parallel lists. Both are cleared
                        // and appended together so that index i names and identifies the same
                        // industry. Index 0 is the "Select Industry" / "0" placeholder.
                        industryListname.clear()
                        industryListId.clear()
                        industryListname.add("Select Industry")
                        industryListId.add("0")

                        for(i in 0..data.length() -1)
                        {
                            val in_list: String = data.getJSONObject(i).getString("id").toString()
                            val in_name: String = data.getJSONObject(i).getString("name").toString()
                            industryListname.add(in_name)
                            industryListId.add(in_list)

                        }
                        industrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industryListname))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(industryListApi)

    }


    //IndustrySubList//

    private fun industrySubListApi() {
        progressBar.setVisibility(View.VISIBLE)
        val industrySubListApi = object : StringRequest(
            Request.Method.POST,
            Url.industrySubList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        lenearSubIndustry.visibility=View.VISIBLE
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        // No placeholder is added here either, so the first sub-industry is
                        // preselected. The row is shown on success even when data is empty.
                        industrySubListId.clear()
                        industrySubListName.clear()


                        for(i in 0..data.length() -1)
                        {
                            val  sub_id: String = data.getJSONObject(i).getString("id").toString()
                            val in_name: String = data.getJSONObject(i).getString("name").toString()

                            industrySubListName.add(in_name)
                            industrySubListId.add(sub_id)


                        }
                        subIndustrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{
                        // no sub-industries: hide the row and empty its spinner
                        lenearSubIndustry.visibility=View.INVISIBLE
                        progressBar.setVisibility(View.INVISIBLE)
                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName))

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // id of the industry currently selected in the industry spinner
                param[getString(R.string.industryId)] = industryListId[industrySpinner.selectedItemPosition].toString()

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(industrySubListApi)



    }

   }
