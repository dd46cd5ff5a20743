/*
 * Shows a scrollable list of lapsed leads that is loaded from the server each time the fragment
 * resumes and mirrored into a Room table for use when loading fails. dataDisplay posts the team's
 * request, parses the reply into the shared list and sets a new adapter. It then clears the Room
 * copy on a worker thread and, once that finishes, has saveTask insert a snapshot of the list. A
 * failed request, a non-success status or a JSON error sends control to fetchfromRoom, which
 * rebuilds the list from Room. The screen ignores touches from the start of a load until one of
 * these paths clears the window flag.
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
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterLapseLeadList
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLapseList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.LapsedLeadSeralize
import com.quarivik.coreldr.SqlLight.LapselListDBHelper
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class LapseListFragment : Fragment() {

    private lateinit var rootView: View
    lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    lateinit var recyclerView: RecyclerView
    private lateinit var addRenewalFab: FloatingActionButton
    /**
     * The three filter fields are assigned only when the filter dialog opens, so reading them
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var endUserTxt: EditText
    private lateinit var endUserContactTxt: EditText
    private lateinit var eu_mobile: EditText
    internal lateinit var lapselListDBHelper: LapselListDBHelper
    /**
     * This list is shared by the network, Room and SQLite paths and by each adapter built from it;
     * every path clears it and refills it before assigning a new adapter.
     */
    internal var list: ArrayList<ModelLapseList> = ArrayList()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        progressBar = rootView.findViewById<View>(R.id.progress_bar) as ProgressBar
        recyclerView = rootView.findViewById<View>(R.id.recyclerId) as RecyclerView
        addRenewalFab = rootView.findViewById<View>(R.id.addRenewalFabId) as FloatingActionButton
        // The first activity!! here throws if the fragment is not attached while its view is
        // created.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        sessionManager = SessionManager(activity!!)
        lapselListDBHelper = LapselListDBHelper(activity!!)

        // filterImg is reached through FragmentMainActivity rather than this fragment's view; it
        // is hidden here but still given the filter dialog listener.
        FragmentMainActivity.filterImg.visibility = View.GONE
        addRenewalFab.visibility = View.GONE

        FragmentMainActivity.filterImg.setOnClickListener(clickListener)

        // The button starts hidden, so this listener fires only if the button is shown elsewhere.
        // When it does, it starts FragmentMainActivity with the createrenewal string under the
        // fragName key.
        addRenewalFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity!!, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.createrenewal))
                startActivity(intent)
            }
        })
        return rootView
    }

    /**
     * Loads from the server each time the fragment comes to the foreground, its creation included
     * (one load, so one Room copy).
     */
    override fun onResume() {
        super.onResume()
        dataDisplay()
    }

    /**
     * Rebuilds the list from the SQLite helper instead of Room. Each stored field must be
     * non-null, or the !! throws, and own_status and leadType are filled with empty strings. It
     * needs the fragment's view, because the error image is found through view!!.
     */
    private fun localDataDisplay() {
        // readAllUsers is called once for this size check and again for the loop, so the table is
        // read twice.
        if (lapselListDBHelper.readAllUsers().size > 0) {
            list.clear()
            for (cn in lapselListDBHelper.readAllUsers()) {
                val r_name: String = cn.r_name!!
                val r_user: String = cn.r_user!!
                val quantity: String = cn.quantity!!
                val company_name: String = cn.company_name!!
                val created_date: String = cn.created_date!!
                val stage: String = cn.stage!!
                val rawId: String = cn.rawId!!
                val product_name: String = cn.product_name!!
                val product_type: String = cn.product_type!!

                list.add(ModelLapseList(r_name, r_user, quantity, company_name, created_date, stage,
                        rawId, product_name, product_type, "", ""))
            }
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility = View.INVISIBLE


            recyclerView.adapter = AdapterLapseLeadList(activity!!, list)

        } else {
            // With no stored rows, the error image is shown and an empty adapter replaces any
            // earlier rows.
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility = View.VISIBLE
            list.clear()
            recyclerView.adapter = AdapterLapseLeadList(activity!!, list)
        }
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when onCreateView
     * attaches it.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.filtter_upgrade_list, null)
            val dialogBuilder = AlertDialog.Builder(activity!!).setView(dialogView)

            endUserTxt = dialogView.findViewById(R.id.endUserEdtTxtId)
            endUserContactTxt = dialogView.findViewById(R.id.endUserContactEdtTxtId)
            eu_mobile = dialogView.findViewById(R.id.eu_mobileEdtTxtId)

            // show() builds and displays the dialog, and the returned instance is the one both
            // buttons dismiss.
            val AlertDialog = dialogBuilder.show()

            val clearBtn = dialogView.findViewById<AppCompatButton>(R.id.clearBtnId)
            clearBtn.setOnClickListener {
                AlertDialog.dismiss()
            }
            val searchBtn = dialogView.findViewById<AppCompatButton>(R.id.searchBtnId)
            // Search, like clear, only closes the dialog; the entered text is not applied to the
            // list here.
            searchBtn.setOnClickListener {
                AlertDialog.dismiss()
            }

        }

    }

    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        // Blocks all touches on the activity window while the request is pending; each response
        // branch below clears the flag again.
        activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val stringRequest = object : StringRequest(Request.Method.POST, Url.lapsedList, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status: String = jsonObject.getString("responce")
                    // Any status other than "success" leaves the existing data alone and falls
                    // back to the Room copy.
                    if (status == "success") {
                        // Empties the SQLite table read by localDataDisplay; this path then
                        // refills Room, not that table.
                        lapselListDBHelper.deleteAll()
                        list.clear()
                        val jsonArray = jsonObject.getJSONArray("data")
                        // The range runs to length - 1, so an empty "data" array gives the range
                        // 0..-1, no iterations, and an empty list on screen.
                        for (i in 0..jsonArray.length() - 1) {
                            val r_name: String = jsonArray.getJSONObject(i).getString("r_name").toString()
                            val r_user: String = jsonArray.getJSONObject(i).getString("r_user").toString()
                            val quantity: String = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val company_name: String = jsonArray.getJSONObject(i).getString("company_name").toString()
                            val created_date: String = jsonArray.getJSONObject(i).getString("created_date").toString()
                            // The server's last_stage and lapsed_id fields fill the model's stage
                            // and rawId slots, which saveTask later maps back to last_stage and
                            // lapsed_id.
                            val stage: String = jsonArray.getJSONObject(i).getString("last_stage").toString()
                            val lapsed_id: String = jsonArray.getJSONObject(i).getString("lapsed_id").toString()
                            val product_name: String = jsonArray.getJSONObject(i).getString("product_name").toString()
                            val product_type: String = jsonArray.getJSONObject(i).getString("product_type").toString()
                            val own_status: String = jsonArray.getJSONObject(i).getString("own_status").toString()

                            list.add(ModelLapseList(r_name, r_user, quantity, company_name, created_date, stage, lapsed_id, product_name, product_type, own_status, ""))
                        }
                        progressBar.visibility = View.INVISIBLE
                        // If the fragment has been detached, the handler stops after filling the
                        // list, so no adapter is set and nothing is saved to Room.
                        val act = activity ?: return@Listener
                        act.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        recyclerView.adapter = AdapterLapseLeadList(act, list)
                        // Replace the cached Room copy with the freshly loaded list
                        val thread = Thread(Runnable {
                            DatabaseClient.getInstance(act).appDatabase.serlizeDao().deleteLapsedLeadList()
                            // saveTask is posted only after the delete has returned, so the new
                            // rows are inserted into an empty table and are not wiped by a delete
                            // that finishes later.
                            act.runOnUiThread { saveTask() }

                        })
                        thread.start()


                    } else {

                        progressBar.visibility = View.INVISIBLE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        fetchfromRoom()
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    fetchfromRoom()
                }
            }, Response.ErrorListener { error ->
                progressBar.visibility = View.INVISIBLE
                if (activity != null && activity!!.window != null)
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // A timeout, a connection failure or an HTTP error all end here and show whatever
                // the Room table holds.
                fetchfromRoom()
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                val apiKey = getString(R.string.auth)
                val mobileApi = getString(R.string.mobileApiCorelDr)
                // The key name and its value both come from string resources.
                params[apiKey] = mobileApi

                val userInfo = sessionManager.userDetails
                // toString() on a missing team_id yields the text "null", which is then sent as
                // teamID.
                val teamId = userInfo["team_id"].toString()

                params["teamID"] = teamId.trim()
                params["start"] = "0"
                // Asks for rows 0 to 4999 in one request; the list is not paged.
                params["length"] = "5000"

                return params
            }
        }
        // The timeout is 20000 ms with 0 retries, so a single attempt is made and a server that
        // stays silent for 20 seconds leads to the Room fallback.
        stringRequest.retryPolicy = DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // If getInstance returns null, the safe call skips queuing and no request is sent.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Reads the Room table on a new thread and maps each entity field by field into
     * ModelLapseList, including own_status and leadType. It then replaces the shared list on the
     * UI thread.
     */
    internal fun fetchfromRoom() {
        val thread = Thread(Runnable {
            val dbClient = DatabaseClient.getInstance(activity)
            val list1 =
                    dbClient.appDatabase.serlizeDao().lapsedLeadList
            // Rows are collected in a local list so the shared list is changed only on the UI
            // thread.
            val rows = ArrayList<ModelLapseList>()

            for (seralize: LapsedLeadSeralize in list1) {
                val model = ModelLapseList(
                        seralize.r_name,
                        seralize.r_user,
                        seralize.quantity,
                        seralize.company_name,
                        seralize.created_date,
                        seralize.last_stage,
                        seralize.lapsed_id,
                        seralize.product_name,
                        seralize.product_type,
                        seralize.own_status,
                        seralize.leadType)
                rows.add(model)
            }
            // The catch covers only the null check and the posting of the block; the posted block
            // runs later on the UI thread, outside this try.
            try {
                if (activity != null) {
                    activity!!.runOnUiThread {

                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // The rows are copied into the shared list and not assigned as it, so the
                        // list instance the adapter and the later snapshot read stays the same.
                        list.clear()
                        list.addAll(rows)
                        recyclerView.adapter = AdapterLapseLeadList(activity!!, list)


                    }
                }
            } catch (ex: Exception) {

            }


        })

        thread.start()

    }

    /**
     * Inserts one Room entity per row of the snapshot on the AsyncTask's background thread. It is
     * called on the UI thread after the table has been cleared.
     */
    internal fun saveTask() {
        // Snapshot taken on the calling (main) thread.
        val list = ArrayList(this.list)
        class SaveTask : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                // The loop reads only the local snapshot, so a later refresh that clears this.list
                // does not change what is inserted.
                val list_size : Int = list.size
                     for(i in 0..list_size - 1) {
                        val seralize = LapsedLeadSeralize()
                         seralize.company_name = list[i].company_name
                         seralize.created_date = list[i].created_date
                         seralize.lapsed_id = list[i].rawId
                         seralize.last_stage = list[i].stage
                         seralize.product_name = list[i].product_name
                         seralize.product_type = list[i].product_type
                         seralize.quantity = list[i].quantity
                         seralize.r_name = list[i].r_name
                         seralize.r_user = list[i].r_user
                         seralize.own_status = list[i].own_status
                         seralize.leadType = list[i].leadType
                        // Each row is a separate insert call, so with 5000 rows there are 5000
                        // inserts; activity is read again for each one.
                        DatabaseClient.getInstance(activity).appDatabase.serlizeDao().insert(seralize)
                    }

                return null
            }
        }
        val st = SaveTask()
        st.execute()
    }
}
