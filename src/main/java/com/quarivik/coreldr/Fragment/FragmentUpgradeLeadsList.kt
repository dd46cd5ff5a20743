/*
 * Loads a list of upgrade leads into a RecyclerView from a Volley POST and keeps two local copies:
 * an SQLite table that the filter dialog searches, and a Room table that is shown when the request
 * fails. onCreateView sets up the views, shows the shared filter icon and starts dataDisplay,
 * which blocks touches behind the progress bar until a callback arrives. A "success" response
 * replaces the screen list, the SQLite rows and the Room rows. Any other response, a JSON error or
 * a network error loads the Room copy through fetchfromRoom instead. The field list is cleared and
 * refilled on every display path and is then handed to a fresh AdapterUpgradeLeads.
 */
package com.quarivik.coreldr.Fragment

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

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterUpgradeLeads
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelUpgradeLeads
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.UpgradeLeadSeralize
import com.quarivik.coreldr.SqlLight.UpgradeLeadListDBHelper
import com.quarivik.coreldr.SqlLight.UpgradeLeadModelSql
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

class FragmentUpgradeLeadsList : Fragment() {
    private lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    /**
     * This one instance backs every adapter this fragment creates; each path clears and refills it
     * on the UI thread before building a new adapter around it.
     */
    var list = ArrayList<ModelUpgradeLeads>()
    /**
     * These three fields are reassigned each time the filter dialog opens, so they point at the
     * most recent dialog's inputs; as lateinit they throw if read before the first open.
     */
    lateinit var endUserTxt:EditText
    lateinit var endUserContactTxt:EditText
    lateinit var contactLicenseEmail:EditText
    /**
     * Rows are written here by dataDisplay after a successful load, and read back by dataFiltter
     * and localDataDisplay.
     */
    lateinit var upgradeLeadListDBHelper: UpgradeLeadListDBHelper
    lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    /**
     * Each click inflates a new filter dialog and rebinds the three EditText fields to it; the
     * dialog's two buttons both close it.
     */
    val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val alertDialog = AlertDialog.Builder(activity!!)

            val convertView: View =
                LayoutInflater.from(activity).inflate(R.layout.filtter_upgrade_list, null)
            alertDialog.setView(convertView)
            endUserTxt = convertView.findViewById(R.id.endUserEdtTxtId)
            endUserContactTxt = convertView.findViewById(R.id.endUserContactEdtTxtId)
            contactLicenseEmail = convertView.findViewById(R.id.contactLicenseEmailEdtTxtId)


            // show() returns the dialog itself, which the button listeners below keep so they can
            // dismiss it.
            val alert = alertDialog.show()
            val clear: AppCompatButton = convertView.findViewById(R.id.clearBtnId)
            clear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clear closes the dialog and leaves the currently displayed rows unchanged.
                    alert.dismiss()

                }
            })
            val search: AppCompatButton = convertView.findViewById(R.id.searchBtnId)
            search.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    alert.dismiss()
                    // Each input is trimmed here, so a field holding only spaces reaches
                    // searchFunction as an empty string.
                    searchFunction(endUserTxt.text.toString().trim(),endUserContactTxt.text.toString().trim(),contactLicenseEmail.text.toString().trim())

                }
            })

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        progressBar = rootView.findViewById(R.id.progressId)
        recyclerView = rootView.findViewById(R.id.recyclerId)

        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        // The !! throws a NullPointerException if the fragment is not attached, because the let
        // block is then skipped.
        sessionManager = activity?.let { SessionManager(it) }!!
        upgradeLeadListDBHelper = UpgradeLeadListDBHelper(activity!!)
        // The filter icon is shown and gets this fragment's listener, which opens its dialog.
        FragmentMainActivity.filterImg.visibility = View.VISIBLE
        // dataDisplay only queues the request, so the adapter is set later by one of its
        // callbacks, after onCreateView has returned the view.
        dataDisplay()
        FragmentMainActivity.filterImg.setOnClickListener(clickListener)
        return rootView
    }
    /**
     * Concatenating the three inputs only tests whether all of them are empty; for example "", ""
     * and "" gives "", so nothing is searched and the list stays as it is, while "ab", "" and ""
     * builds a map that also carries the two empty values.
     */
    fun searchFunction(endUserTxt:String,endUserContactTxt:String,contactLicenseEmail:String){

        val value=endUserTxt+endUserContactTxt+contactLicenseEmail
        if(!value.trim().equals("")) {
            val hasMap: HashMap<String, String?> = HashMap()
            hasMap.put("endUserTxt", endUserTxt)
            hasMap.put("endUserContactTxt", endUserContactTxt)
            hasMap.put("contactLicenseEmail", contactLicenseEmail)

            dataFiltter(hasMap)
        }
    }
    /**
     * readUser is called twice, once for the size test and once for the loop, so the table is
     * queried two separate times. A match rebuilds list from the returned rows and hides the error
     * image; no match shows the image and sets an adapter over an empty list.
     */
    private fun dataFiltter(hasMap: HashMap<String, String?>) {
        if (upgradeLeadListDBHelper.readUser(hasMap).size > 0) {
            list.clear()


            for (data in upgradeLeadListDBHelper.readUser(hasMap)) {

                var id = data.leadId
                var assignedTo = data.assignedTo
                var endUser = data.endUser
                var endUserAddress = data.endUserAdd
                var endUserContact = data.endUserContact
                var contactLicenceEmail = data.contactLicenseEmail
                var phone = data.phone
                var quantity = data.quantity
                var stage = data.stage
                var leads = ModelUpgradeLeads(
                    id,
                    assignedTo,
                    endUser,
                    endUserAddress,
                    endUserContact,
                    contactLicenceEmail,
                    phone,
                    quantity,
                    stage
                )
                list.add(leads)


            }
            // view!! needs the fragment view to exist; this runs from a dialog button, which can
            // only be pressed after onCreateView.
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility=View.INVISIBLE
            recyclerView.adapter =
                AdapterUpgradeLeads(
                    this@FragmentUpgradeLeadsList.activity!!,
                    list
                )
        }else{
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility=View.VISIBLE

            list.clear()
            recyclerView.adapter =
                AdapterUpgradeLeads(
                    this@FragmentUpgradeLeadsList.activity!!,
                    list
                )
        }
    }
    /**
     * Works like dataFiltter, but reads every row through readAllUsers instead of a filtered
     * query.
     */
    private fun localDataDisplay() {
        if (upgradeLeadListDBHelper.readAllUsers().size > 0) {
            list.clear()


            for (data in upgradeLeadListDBHelper.readAllUsers()) {

                var id = data.leadId
                var assignedTo = data.assignedTo
                var endUser = data.endUser
                var endUserAddress = data.endUserAdd
                var endUserContact = data.endUserContact
                var contactLicenceEmail = data.contactLicenseEmail
                var phone = data.phone
                var quantity = data.quantity
                var stage = data.stage
                var leads = ModelUpgradeLeads(
                    id,
                    assignedTo,
                    endUser,
                    endUserAddress,
                    endUserContact,
                    contactLicenceEmail,
                    phone,
                    quantity,
                    stage
                )
                list.add(leads)


            }
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility=View.INVISIBLE
            recyclerView.adapter =
                AdapterUpgradeLeads(
                    this@FragmentUpgradeLeadsList.activity!!,
                    list
                )
        }else{
            view!!.findViewById<ImageView>(R.id.error_imgId).visibility=View.VISIBLE

            list.clear()
            recyclerView.adapter =
                AdapterUpgradeLeads(
                    this@FragmentUpgradeLeadsList.activity!!,
                    list
                )
        }
    }
    /**
     * FLAG_NOT_TOUCHABLE stops all touches on the window until a callback clears it; the success
     * branch, the non-success branch, the JSON catch and the error listener each hide the progress
     * bar and clear the flag.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, Url.upgradeLeadsPartner,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener

                try {
                    val jsonObject = JSONObject(response)

                    // The status key is read exactly as the server spells it. A missing key makes
                    // getString throw JSONException, which leads to the catch below; any value
                    // other than "success" leads to the Room fallback.
                    if (jsonObject.getString("responce").equals("success")) {
                        // The SQLite copy, which the filter reads, is refilled by the loop below.
                        upgradeLeadListDBHelper.deleteAll()


                        list.clear()
                        val jsonArray = jsonObject.getJSONArray("data")
                        // An empty "data" array runs no iterations, so the adapter is built from
                        // an empty list.
                        for (i in 0..jsonArray.length() - 1) {

                            // getString throws when a key is missing, which ends the loop early.
                            // The SQLite table then keeps only the rows inserted before that
                            // point, and the screen shows the Room copy.
                            val id = jsonArray.getJSONObject(i).getString("leadsId").toString()
                            val assignedTo =
                                jsonArray.getJSONObject(i).getString("assignedTo").toString()
                            val endUser = jsonArray.getJSONObject(i).getString("endUser").toString()
                            val endUserAddress =
                                jsonArray.getJSONObject(i).getString("endUserAdd").toString()
                            val endUserContact =
                                jsonArray.getJSONObject(i).getString("endUserContact").toString()

                            val contactLicenceEmail =
                                jsonArray.getJSONObject(i).getString("contactLicenseEmail")
                                    .toString()

                            val phone = jsonArray.getJSONObject(i).getString("phone").toString()
                            val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            var leads = ModelUpgradeLeads(
                                id,
                                assignedTo,
                                endUser,
                                endUserAddress,
                                endUserContact,
                                contactLicenceEmail,
                                phone,
                                quantity,
                                stage
                            )
                            list.add(leads)
                            upgradeLeadListDBHelper.insertUser(UpgradeLeadModelSql(id, assignedTo, endUser, endUserAddress, endUserContact, contactLicenceEmail, phone, quantity, stage, ""))


                        }
                        // Touches are restored before the adapter is swapped, all on the UI thread
                        // where Volley delivers its responses.
                        progressBar.visibility = View.INVISIBLE
                        this@FragmentUpgradeLeadsList.activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                        recyclerView.adapter =
                            AdapterUpgradeLeads(
                                this@FragmentUpgradeLeadsList.activity!!,
                                list
                            )
                        // replace the cached Room copy with the freshly downloaded list
                        val leadsToSave = ArrayList(list)
                        // The delete runs first on this thread, and saveTask is only started after
                        // it ends. Because exceptions from the delete are swallowed, the inserts
                        // still run even when it fails.
                        val thread = Thread {
                            try {
                                // If the fragment has detached by now, activity!! throws inside
                                // this try and is ignored.
                                DatabaseClient.getInstance(activity!!).appDatabase.serlizeDao().deleteUpgradeLeadList()
                            } catch (e: Exception) {
                            }

                            // saveTask stores the copy of the list taken before this thread
                            // started.
                            saveTask(leadsToSave)
                        }
                        thread.start()


                    } else {
                        progressBar.visibility = View.INVISIBLE
                        this@FragmentUpgradeLeadsList.activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        // This branch leaves the SQLite table untouched, so the filter still
                        // searches the rows stored by the last successful load.
                        fetchfromRoom()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    this@FragmentUpgradeLeadsList.activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    fetchfromRoom()
                }
            },
            Response.ErrorListener { // error
                // The same detach check as in the success listener, made before the activity!!
                // call below.
                if (activity == null) return@ErrorListener

                progressBar.visibility = View.INVISIBLE
                this@FragmentUpgradeLeadsList.activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                fetchfromRoom()

            }) {

            // Volley sends these as form fields in the POST body. start and length are always 0
            // and 5000, and this class asks for no further page.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails.get(getString(R.string.userEmail))
                        .toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["start"] = "0"
                params["length"] = "5000"
                return params
            }
        }
        // Because of ?., nothing is sent when getInstance returns null, and in that case no
        // callback hides the progress bar or clears the touch block.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Reads the Room table on a new thread, because Room rejects queries on the main thread by
     * default. It builds rows locally and then swaps them into list on the UI thread. An empty
     * table produces an empty adapter; the error image is left as it was, and the progress bar is
     * left to the callers, who hide it.
     */
    fun fetchfromRoom() {

        val runnable = Runnable {
            val appDatabase = DatabaseClient.getInstance(activity).appDatabase
            val sqlDao = appDatabase.serlizeDao()

            val upgradeLeadList =
                sqlDao.getUpgradeLeadList()
            val rows = ArrayList<ModelUpgradeLeads>()
            for (serlize in upgradeLeadList) {
                // The lead id comes back from orderId, the same field that saveTask writes the id
                // into.
                var id = serlize.orderId
                var assignedTo = serlize.assignedTo
                var endUser = serlize.endUser
                var endUserAddress = serlize.endUserAddress
                var endUserContact = serlize.endUserContact
                var contactLicenceEmail = serlize.contactLicenceEmail
                var phone = serlize.phone
                var quantity = serlize.quantity
                var stage = serlize.stage
                var leads = ModelUpgradeLeads(
                    id,
                    assignedTo,
                    endUser,
                    endUserAddress,
                    endUserContact,
                    contactLicenceEmail,
                    phone,
                    quantity,
                    stage
                )
                rows.add(leads)

            }
            // activity can become null between this check and the !! calls, so any exception
            // raised while posting is swallowed and the screen is left as it was.
            try {
                if (activity != null) {
                    activity!!.runOnUiThread(object : Runnable {
                        override fun run() {

                            // The callers have already cleared this flag, so clearing it here
                            // again has no further effect.
                            this@FragmentUpgradeLeadsList.activity!!.window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )

                            // list is only changed on the UI thread, the thread where the adapter
                            // reads it.
                            list.clear()
                            list.addAll(rows)
                            recyclerView.adapter =
                                AdapterUpgradeLeads(
                                    this@FragmentUpgradeLeadsList.activity!!,
                                    list
                                )
                        }
                    })
                }
            } catch (e: java.lang.Exception) {
            }
        }
        val thread = Thread(runnable)
        thread.start()
    }
    /**
     * The parameter list hides the field of the same name, so the loop reads the copy passed in
     * and not the list the screen shows.
     */
    fun saveTask(list: List<ModelUpgradeLeads>) {
        class SaveTask : AsyncTask<Void?, Void?, Void?>() {
            /**
             * AsyncTask runs doInBackground on its serial background executor, and each row is
             * inserted with its own DAO call.
             */
            override fun doInBackground(vararg params: Void?): Void? {
                for (i in list.indices) {
                    val serlize = UpgradeLeadSeralize()
                    serlize.orderId = list[i].id
                    serlize.assignedTo = list[i].assignedTo
                    serlize.endUser = list[i].endUser
                    serlize.endUserAddress = list[i].endUserAddress
                    serlize.quantity = list[i].quantity
                    serlize.endUserContact = list[i].endUserContact
                    serlize.contactLicenceEmail = list[i].contactLicenceEmail
                    serlize.phone = list[i].phone
                    serlize.stage = list[i].stage

                    // A new DatabaseClient lookup is made for every row, using whatever activity
                    // the fragment has at that moment.
                    DatabaseClient.getInstance(activity).appDatabase.serlizeDao()
                        .insert(serlize)
                }
                return null
            }

        }

        val st = SaveTask()
        st.execute()
    }
}
