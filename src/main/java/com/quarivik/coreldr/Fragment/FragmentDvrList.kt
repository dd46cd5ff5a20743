/*
 * Shows a list of partner daily-visit entries in a RecyclerView, loading it from the server and
 * falling back to a Room cache when that fails. dataDisplay blocks touches on the host window and
 * posts the user email with paging values. On a success reply it fills the shared list and binds a
 * new AdapterDvrPartner, then, on a worker thread, empties the Room table and has saveTask insert
 * a snapshot of the rows. On a failure reply, a JSON error or a Volley error, fetchfromRoom reads
 * the cached rows off the main thread and binds them on the UI thread. The search button posts the
 * typed text to a separate endpoint and opens FragmentMainActivity only when that returns at least
 * one match.
 */
package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterDvrPartner
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.DvrLeadSeralize
import com.quarivik.coreldr.SqlLight.DvrListDBHelper
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

/**
 * The lateinit views are all assigned in onCreateView before dataDisplay is first called, so the
 * request callbacks can rely on them being set.
 */
class FragmentDvrList : Fragment() {
    private lateinit var sessionManager: SessionManager
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Shared by the network callback and the Room fallback. Each of them clears and refills it in
     * place.
     */
    private var list: ArrayList<ModelDvr> = ArrayList()
    /** Copy of the server rows taken on the UI thread for the save task. */
    private var saveRows: List<ModelDvr> = ArrayList()

    private lateinit var serachTxt: TextView
    private lateinit var searchEdtTxt: EditText
    private lateinit var clearTxt: TextView
    private lateinit var llsearch: LinearLayout
    /**
     * SQLite store that is emptied by every successful server load and, within this fragment, read
     * only by localDataDisplay.
     */
    private lateinit var dvrListDBHelper: DvrListDBHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)

        progressBar = rootView.findViewById(R.id.progressBarID)


        clearTxt = rootView.findViewById(R.id.clearTxtId)

        serachTxt = rootView.findViewById(R.id.serachTxtId)

        searchEdtTxt = rootView.findViewById(R.id.searchEdtTxtId)

        llsearch = rootView.findViewById(R.id.llsearch)

        llsearch.visibility = View.VISIBLE


        recyclerView = rootView.findViewById(R.id.recyclerId)
        // activity!! is non-null here because onCreateView runs only while the fragment is
        // attached.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        sessionManager = SessionManager(activity!!)

        dvrListDBHelper = DvrListDBHelper(activity!!)

        // The first load starts here, and onResume follows onCreateView, so the first display of
        // the fragment sends two list requests.
        dataDisplay()

        // Clearing only empties the field; the list on screen is not reloaded.
        clearTxt.setOnClickListener { searchEdtTxt.setText("") }

        // The typed text is not checked before posting, so an empty search is sent as it is.
        serachTxt.setOnClickListener { listDataShow() }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the server each time the fragment returns to the foreground, replacing the
        // list and the Room cache on success.
        dataDisplay()
    }

    /**
     * Only the size of the returned data array is used: a success reply with at least one row
     * opens FragmentMainActivity with the trimmed search text, and the rows themselves are
     * dropped.
     */
    private fun listDataShow() {


        progressBar.visibility = View.VISIBLE

        val sr = object : StringRequest(Request.Method.POST, Url.global_search,

            Response.Listener { response ->

                try {
                    val jsonObject = JSONObject(response)

                    // A missing response key throws JSONException, which is caught below, so
                    // nothing opens and no toast is shown.
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")

                        if (jsonArray.length() != 0) {
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), "Global Search")
                            intent.putExtra("list", "q")
                            intent.putExtra("dvrflag", "0")
                            intent.putExtra("search_data", searchEdtTxt.text.toString().trim())
                            startActivity(intent)
                        } else {
                            Toast.makeText(activity!!, "No Data Found", Toast.LENGTH_SHORT).show()
                        }

                    } else {
                        Toast.makeText(activity!!, "No Data Found", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Runs after both branches and after a caught JSONException, so the spinner is
                // hidden whether or not parsing succeeded.
                progressBar.visibility = View.INVISIBLE
            }, Response.ErrorListener { error ->

                val errorMsg: String? = when (error) {
                    is NetworkError -> "Cannot connect to Internet...Please check your connection!"
                    is ServerError -> "Please try again after some time!!"
                    is AuthFailureError -> "Cannot connect to Internet...Please check your connection!"
                    is ParseError -> "Parsing error! Please try again after some time!!"
                    is NoConnectionError -> "Cannot connect to Internet...Please check your connection!"
                    is TimeoutError -> "Please check your internet connection."
                    else -> null
                }

                // NoConnectionError is a subclass of NetworkError in Volley, so it takes the first
                // branch; both give the same text. An unlisted error type leaves the message null.
                // The try keeps a detached fragment, where activity!! throws, from crashing the
                // callback.
                try {
                    Toast.makeText(activity!!, errorMsg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {

                }
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                // Both the name and the value of the auth parameter come from string resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Volley calls getParams when it builds the request body, so this reads the field
                // then, not at the moment of the tap.
                params["search"] = searchEdtTxt.text.toString().trim()
                // A missing team_id entry becomes the text "null" through toString, and that text
                // is sent.
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["type"] = "dvr"
                return params
            }
        }
        // 200000 ms (200 s) timeout with 0 retries, so a slow search is waited on for a long time
        // but never resent; the backoff multiplier only matters between retries.
        sr.retryPolicy = DefaultRetryPolicy(
            200000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Goes through the app-wide queue, as the list load does.
        VolleySingleton.getInstance()?.addToRequestQueue(sr)
    }

    /**
     * Rebuilds the shared list from the SQLite helper rather than Room. readAllUsers is called
     * twice, once for the emptiness check and once for the loop, and own_status is set to an empty
     * string for every row.
     */
    private fun localDataDisplay() {

        if (dvrListDBHelper.readAllUsers().isNotEmpty()) {

            list.clear()

            for (leadDvrModel in dvrListDBHelper.readAllUsers()) {
                val orderId = leadDvrModel.orderId
                val addedBy = leadDvrModel.addedBy
                val qty = leadDvrModel.qty
                val leadType = leadDvrModel.leadType
                val companyName = leadDvrModel.companyName
                val custEmail = leadDvrModel.custEmail
                val custMobile = leadDvrModel.custMobile
                val callType = leadDvrModel.callType
                val dateOfSubmission = leadDvrModel.dateOfSubmission
                val product = leadDvrModel.product
                val product_type = leadDvrModel.product_type

                list.add(
                    ModelDvr(
                        orderId,
                        addedBy,
                        qty,
                        leadType,
                        companyName,
                        custEmail,
                        custMobile,
                        callType,
                        dateOfSubmission,
                        product,
                        product_type,
                        ""
                    )
                )
            }
            // view!! needs onCreateView to have returned; with rows present, the error image is
            // hidden.
            val v = view!!.findViewById<ImageView>(R.id.error_imgId)
            v.visibility = View.INVISIBLE
            recyclerView.adapter = AdapterDvrPartner(activity!!, list)
        } else {
            // With no stored rows, the error image is shown and an empty adapter is bound, so
            // stale rows disappear from the screen.
            val v = view!!.findViewById<ImageView>(R.id.error_imgId)
            v.visibility = View.VISIBLE
            list.clear()
            recyclerView.adapter = AdapterDvrPartner(activity!!, list)
        }
    }

    /**
     * Every exit path hides the spinner, and every path with an attached activity also lifts the
     * touch block set below: success, a failure reply, a JSON error and a Volley error.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE

        // Block touches until the list has been loaded
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply, unlike the search request.
        val sr = object : StringRequest(
            Request.Method.POST, Url.viewDailyVisitPartner,

            Response.Listener { response ->

                try {

                    val jsonObject = JSONObject(response)
                    // This reply is checked under the key responce. Any other value hands over to
                    // fetchfromRoom.
                    if (jsonObject.getString("responce") == "success") {

                        // The SQLite copy is emptied as soon as the reply says success, before any
                        // row is parsed, so a JSON error later in the loop still leaves it empty
                        // while the screen falls back to Room.
                        dvrListDBHelper.deleteAll()

                        val jsonArray = jsonObject.getJSONArray("data")

                        // Because the list is cleared before the loop, a missing field in row i
                        // leaves rows 0 to i-1 in it. For example, a 10-row array failing at row 4
                        // keeps 4 rows until the catch calls fetchfromRoom, which replaces them.
                        list.clear()

                        for (i in 0 until jsonArray.length()) {

                            // getString turns numbers and other non-string JSON values into text,
                            // so toString adds nothing; a missing key throws JSONException.
                            val orderId = jsonArray.getJSONObject(i).getString("orderId").toString()
                            val addedBy = jsonArray.getJSONObject(i).getString("addedBy").toString()
                            val qty = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val leadType =
                                jsonArray.getJSONObject(i).getString("leadType").toString()
                            val companyName =
                                jsonArray.getJSONObject(i).getString("companyName").toString()
                            val custEmail =
                                jsonArray.getJSONObject(i).getString("custEmail").toString()
                            val custMobile =
                                jsonArray.getJSONObject(i).getString("custMobile").toString()
                            val callType =
                                jsonArray.getJSONObject(i).getString("callType").toString()
                            val dateOfSubmission =
                                jsonArray.getJSONObject(i).getString("dateOfSubmission").toString()
                            val product =
                                jsonArray.getJSONObject(i).getString("product").toString()
                            val product_type =
                                jsonArray.getJSONObject(i).getString("product_type").toString()
                            val own_status =
                                jsonArray.getJSONObject(i).getString("own_status").toString()

                            list.add(
                                ModelDvr(
                                    orderId,
                                    addedBy,
                                    qty,
                                    leadType,
                                    companyName,
                                    custEmail,
                                    custMobile,
                                    callType,
                                    dateOfSubmission,
                                    product,
                                    product_type,
                                    own_status
                                )
                            )
                        }
                        // The screen is released and bound before the cache is rewritten, so the
                        // user does not wait on the disk writes.
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        recyclerView.adapter = AdapterDvrPartner(activity!!, list)


                        saveRows = ArrayList(list)
                        // The delete finishes on this thread before saveTask is called, so the old
                        // Room rows are gone before any insert starts. A failed delete, or
                        // activity!! throwing after the fragment detached, is swallowed, and the
                        // inserts still run on top of whatever rows are left.
                        Thread {
                            try {
                                DatabaseClient.getInstance(activity!!)
                                    .appDatabase
                                    .serlizeDao()
                                    .deleteDvrLeadList()

                            } catch (e: Exception) {

                            }

                            saveTask()

                        }.start()

                    } else {
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        fetchfromRoom()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    fetchfromRoom()
                }

            },
            Response.ErrorListener { volleyError ->
                progressBar.visibility = View.INVISIBLE
                // With the fragment detached there is no window to release and no screen to fill,
                // so the listener returns after hiding the spinner.
                val act = activity ?: return@ErrorListener
                act.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                fetchfromRoom()
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                // The user email string resource is both the parameter name and the session map
                // key. start 0 with length 5000 asks for at most 5000 rows from the first.
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["start"] = "0"
                params["length"] = "5000"

                return params
            }
        }
        // Goes through the app-wide queue, like the search request.
        VolleySingleton.getInstance()?.addToRequestQueue(sr)
    }

    /**
     * Fallback loader that reads every cached row from Room on a plain thread; the stored
     * product_name fills the product slot of ModelDvr. An empty table leaves the list empty and
     * binds an empty adapter, and the error image is left as it is.
     */
    fun fetchfromRoom() {
        Thread {

            val dvrLeadsData: List<DvrLeadSeralize> = DatabaseClient.getInstance(activity)
                .appDatabase
                .serlizeDao()
                .dvrLeadList

            // The rows are collected off the main thread. The list is refilled and the adapter
            // swapped only afterwards, on the UI thread.
            val rows = ArrayList<ModelDvr>()

            for (getDvrLeadList in dvrLeadsData) {

                val orderId = getDvrLeadList.orderId
                val addedBy = getDvrLeadList.addedBy
                val qty = getDvrLeadList.quantity
                val leadType = getDvrLeadList.leadType
                val companyName = getDvrLeadList.companyName
                val custEmail = getDvrLeadList.custEmail
                val custMobile = getDvrLeadList.custMobile
                val callType = getDvrLeadList.callType
                val dateOfSubmission = getDvrLeadList.dateOfSubmission
                val product = getDvrLeadList.product_name
                val product_type = getDvrLeadList.product_type
                val own_status = getDvrLeadList.own_status

                val prlistdata = ModelDvr(
                    orderId, addedBy,
                    qty,
                    leadType,
                    companyName,
                    custEmail,
                    custMobile,
                    callType,
                    dateOfSubmission,
                    product,
                    product_type,
                    own_status
                )

                rows.add(prlistdata)
            }
            try {
                // activity?. drops the whole UI update if the fragment has detached; the try
                // covers only the posting, since the block runs later on the main thread.
                activity?.runOnUiThread {
                    list.clear()
                    list.addAll(rows)
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    recyclerView.adapter = AdapterDvrPartner(activity!!, list)
                }
            } catch (e: Exception) {

            }
        }.start()
    }

    /**
     * Writes the saveRows snapshot to Room on AsyncTask's background executor, one insert per row.
     * It is started from the worker thread in dataDisplay, right after the table is emptied.
     */
    fun saveTask() {

        class SaveTask : AsyncTask<Void?, Void?, Void?>() {

            override fun doInBackground(vararg params: Void?): Void? {

                // Reads the copy taken when the server load succeeded, so a later refill of the
                // shared list does not affect this loop.
                val list = saveRows
                for (i in list.indices) {
                    val dvrLeadSeralize = DvrLeadSeralize()
                    dvrLeadSeralize.orderId = list[i].orderId
                    dvrLeadSeralize.addedBy = list[i].addedBy
                    // product goes into product_name, the reverse of the mapping in fetchfromRoom,
                    // so a row read back from Room fills the same ModelDvr slot.
                    dvrLeadSeralize.product_name = list[i].product
                    dvrLeadSeralize.product_type = list[i].product_type
                    dvrLeadSeralize.quantity = list[i].quantity
                    dvrLeadSeralize.leadType = list[i].leadType
                    dvrLeadSeralize.companyName = list[i].companyName
                    dvrLeadSeralize.custEmail = list[i].custEmail
                    dvrLeadSeralize.custMobile = list[i].custMobile
                    dvrLeadSeralize.callType = list[i].callType
                    dvrLeadSeralize.dateOfSubmission = list[i].dateOfSubmission
                    dvrLeadSeralize.own_status = list[i].own_status
                    // The database instance is fetched again for each row, and each row is its own
                    // insert call, so 300 rows mean 300 separate inserts.
                    DatabaseClient.getInstance(activity)
                        .appDatabase
                        .serlizeDao()
                        .insert(dvrLeadSeralize)
                }
                return null
            }
        }

        val st = SaveTask()
        st.execute()
    }
}
