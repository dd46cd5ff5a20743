/*
 * Shows a list of leads in a RecyclerView and lets each row start server calls about that lead.
 * onBindViewHolder passes each ModelLeadList to ViewHolder.bindItems. That method fills the row's
 * text fields, queues a stage-list request, sets up a relog dialog for recently expired leads and
 * makes the row open the lead's detail screen. Each network method builds a Volley POST whose form
 * parameters start with an auth pair from string resources, queues it through VolleySingleton and
 * parses the JSON reply in Volley's main-thread callback. Relog and stage updates reopen
 * FragmentMainActivity on the lead list once the server reports success.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

import java.util.Calendar

/**
 * Rows are bound by index into `list`. Replacing or changing that list shows up on screen only
 * after one of the adapter's notify calls, as with any RecyclerView adapter.
 */
class AdapterLeadListSearch(var context: Context, var list: ArrayList<ModelLeadList>):
RecyclerView.Adapter<AdapterLeadListSearch.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the item layout gets its layout params, but attachToRoot is
        // false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_list_search_new, parent, false)
        return ViewHolder(view)

    }


    /**
     * Nested rather than inner, so the holder cannot reach the adapter's fields. Every method here
     * takes its Context from a parameter or from itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItems(modelLeadList: ModelLeadList) {
            val drCodeTxt = itemView.findViewById<TextView>(R.id.drCodeTxtId)
            val snoTxt = itemView.findViewById<TextView>(R.id.sno)
            val submittedTxt = itemView.findViewById<TextView>(R.id.submittedTxtId)
            val leadTypeTxt = itemView.findViewById<TextView>(R.id.leadTypeTxtId)
            val QtyTxt = itemView.findViewById<TextView>(R.id.qtyTxtId)
            val companyNameTxt = itemView.findViewById<TextView>(R.id.comapanyNameTxtId)
            val dateOfSubmissionTxt = itemView.findViewById<TextView>(R.id.dateOfSubmissionTxtId)
            val stageTxt = itemView.findViewById<TextView>(R.id.stageTxtId)
            val callerNameTxt = itemView.findViewById<TextView>(R.id.callerNameTxtId)
            val statusTxt = itemView.findViewById<TextView>(R.id.statusTxtId)
            val closeDateTxt = itemView.findViewById<TextView>(R.id.closeDateTxtId)
            val productNameTxt = itemView.findViewById<TextView>(R.id.productName)
            val productTypeTxt = itemView.findViewById<TextView>(R.id.productType)
            val statgeRowLayout = itemView.findViewById<LinearLayout>(R.id.statgeRowLinerId)
            val closeLayout = itemView.findViewById<LinearLayout>(R.id.closeLinerLayout)
            val statusLogImg = itemView.findViewById<ImageView>(R.id.statusLogImgId)


            val id = modelLeadList.id
            // `position` here is the holder's own position property, not the adapter's parameter.
            // The serial-number view is hidden right after, so the value is never seen.
            snoTxt.text = position.toString()
            snoTxt.visibility = View.GONE
            drCodeTxt.text = modelLeadList.drCode
            submittedTxt.text = modelLeadList.submitted
            leadTypeTxt.text = modelLeadList.leadType
            QtyTxt.text = modelLeadList.qty
            companyNameTxt.text = modelLeadList.companyName
            dateOfSubmissionTxt.text = modelLeadList.dateOfSubmission
            stageTxt.text = modelLeadList.stageTxt
            callerNameTxt.text = modelLeadList.callerNameTxt
            statusTxt.text  = modelLeadList.statusTxt
            closeDateTxt.text = modelLeadList.closeDate
            productNameTxt.text = modelLeadList.product
            productTypeTxt.text = modelLeadList.product_type

            var state :ArrayList<String> = ArrayList()

            val stateList = ArrayList<String>()
            stateList.add("Select Stage")
            // Each bind queues one stage request for this lead's id, and rebinds caused by
            // scrolling queue another. The reply only rewrites the local stateList passed in.
            StageData(stateList, itemView.context, modelLeadList.id.toString())

            // Relog is offered only for leads expired for 30 days or less
            statusTxt.setOnClickListener(null)
            // Holders are recycled, so a listener from an earlier expired lead could still be
            // attached. setOnClickListener(null) does not reset clickability, which is why it is
            // also cleared by hand. The branch below sets the listener again only when the relog
            // applies.
            statusTxt.isClickable = false
            if (modelLeadList.statusTxt.startsWith("Expired") ){
                    // The status is expected to read like "Expired (12 days)". Splitting on "("
                    // gives ["Expired ", "12 days)"], whose toString is "[Expired , 12 days)]".
                    // Splitting that on spaces gives "[Expired", ",", "12", "days)]", so index 2
                    // holds the day count. A shorter status or a non-numeric token leaves the
                    // relog unavailable.
                    val expiredDayCount = modelLeadList.statusTxt.split("(").toString().split(" ")
                    // The limit is inclusive: "Expired (30 days)" gives 30 and shows the relog
                    // icon, while "Expired (31 days)" hides it. When the token is missing or not a
                    // number, the chain yields null, and `== true` treats that as false.
                    if (expiredDayCount.getOrNull(2)?.toIntOrNull()?.let { it <= 30 } == true ){
                        statusLogImg.visibility = View.VISIBLE
                        // Setting a listener makes statusTxt clickable again, undoing the reset
                        // done before the check.
                        statusTxt.setOnClickListener {
                            val context = it.context
                            // The dialog is built from the clicked view's context, so it belongs
                            // to the screen showing the list.
                            val dialog = Dialog(context)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.popup_staust_date_change)
                            val cancelBtn = dialog.findViewById<Button>(R.id.cancleBtnId)
                            val saveBtn = dialog.findViewById<Button>(R.id.saveBtnId)
                            cancelBtn.setOnClickListener {
                                dialog.cancel()

                            }
                            saveBtn.setOnClickListener {
                                // The dialog closes at once. The relog result arrives later
                                // through updateStatusDate's callbacks, either as a toast and
                                // navigation or as a network-error toast.
                                dialog.cancel()
                                updateStatusDate(modelLeadList.id, context)

                            }
                            val window =dialog.window!!
                            // The popup gets a fixed size in pixels, so its on-screen size depends
                            // on the device's screen density.
                            window.setLayout(1000,600)
                            dialog.show()
                        }
                    }else{
                        statusLogImg.visibility = View.INVISIBLE
                    }
                }else{
                statusLogImg.visibility = View.INVISIBLE
            }

            val pTime = Calendar.getInstance()
            val year = pTime.get(Calendar.YEAR)
            val month = pTime.get(Calendar.MONTH)
            val date = pTime.get(Calendar.DATE)

            val sessionManager = SessionManager()
            // A click listener, even an empty one, makes the close row clickable. Taps on that row
            // are consumed there and do not reach the row-wide listener below.
            closeLayout.setOnClickListener {

            }

            // Tapping anywhere else on the row opens the lead in FragmentMainActivity under the
            // "View Lead" fragment. The lead id goes as "orderId" along with its own_status.
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, FragmentMainActivity::class.java)
                intent.putExtra("fragName", "View Lead")
                intent.putExtra("orderId", modelLeadList.id)
                intent.putExtra("own_status", modelLeadList.own_status)
                itemView.context.startActivity(intent)


            }


            // The stage is shown for every status except the two exact, case-sensitive strings.
            // INVISIBLE rather than GONE keeps the stage's space in the row, so rows line up
            // either way.
            if (!(modelLeadList.statusTxt.equals("Pending")) && !(modelLeadList.statusTxt.equals("Re-Submission Required"))  ){
                stageTxt.visibility = View.VISIBLE
            }else{
                stageTxt.visibility = View.INVISIBLE


            }

        }

        private fun productInsert(orderId: String){
            TODO("not implemented")

        }

        /**
         * Fetches the sub-stages for the stage passed in `stageName`, which is sent as "stageName",
         * and fills subStagestageSpinner.
         */
        fun subStageData(
            context: Context,
            stageName: String,
            subStageList: ArrayList<String>,
            subStagestageSpinner: Spinner,
            id: String
        ) {
            // Only a reply whose "response" field is "success" rebuilds the list and shows the
            // spinner. Any other value hides it, and so does a network error. A reply that is not
            // JSON, or lacks "response" or "data", throws JSONException, which is only printed, so
            // the spinner keeps its last visibility and adapter.
            val strReq =
                object :
                    StringRequest(
                        Request.Method.POST, Url.subStageProductList,
                        Response.Listener { response ->
                            try {
                                val jsonObject = JSONObject(response)
                                if (jsonObject.getString("response") == "success") {
                                    val jsonArray = jsonObject.getJSONArray("data")

                                    subStageList.clear()
                                    // The placeholder always sits at index 0, so spinner position
                                    // n matches data entry n - 1. For example, three entries give
                                    // four spinner items, and picking position 2 means data[1].
                                    subStageList.add("Select Sub Stage")

                                    // Subtracting one gives an inclusive upper bound for 0..last.
                                    // An empty array gives -1 and skips the loop, leaving only the
                                    // placeholder, while the spinner is still shown.
                                    val last = jsonArray.length() - 1
                                    if (last >= 0) {
                                        for (i: Int in 0..last) {
                                            val subStageName =
                                                jsonArray.getJSONObject(i).getString("name")
                                                    .toString()
                                            subStageList.add(subStageName)
                                        }
                                    }
                                    subStagestageSpinner.visibility = View.VISIBLE
                                    // A new ArrayAdapter is set on every successful reply instead
                                    // of notifying an existing one. Each entry is drawn in
                                    // item_spinner's spnTxtId view.
                                    subStagestageSpinner.adapter = ArrayAdapter<String>(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)
                                }else{
                                    subStagestageSpinner.visibility = View.GONE
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener {
                           context.toast("Please check your internet connection")
                            subStagestageSpinner.visibility = View.GONE
                        }) {
                    // Volley calls getParams while building the request and sends the map as the
                    // form-encoded POST body. Both the auth key and its value come from string
                    // resources.
                    override fun getParams(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params.put(
                            context.getString(R.string.auth),
                            context.getString(R.string.mobileApiCorelDr)
                        )
                        params.put(
                            "stageName",
                            stageName.toString()
                        )
                        params.put(
                            "lead_id",
                            id.toString()
                        )

                        return params

                    }
                }
            // Adding request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(strReq)

        }

        /**
         * Fills stateList with each entry's "stage_name" under a leading "Select Stage". The list
         * is cleared only on a "success" reply. On any other reply, a JSON error or a network
         * error, whatever the caller put in stays as it was. The error listener does nothing, so a
         * failure shows no message.
         */
        fun StageData(stateList: ArrayList<String>, context: Context,id:String) {
            val strReq =
                object :
                    StringRequest(
                        Request.Method.POST, Url.stageProductList,
                        Response.Listener { response ->
                            try {
                                val jsonObject = JSONObject(response)
                                if (jsonObject.getString("response") == "success") {
                                    val jsonArray = jsonObject.getJSONArray("data")

                                    stateList.clear()
                                    stateList.add("Select Stage")

                                    val last = jsonArray.length() - 1
                                    if (last >= 0) {
                                        for (i: Int in 0..last) {
                                            val stageName =
                                                jsonArray.getJSONObject(i).getString("stage_name")
                                                    .toString()
                                            stateList.add(stageName)
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener {
                        }) {
                    override fun getParams(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params.put(
                            context.getString(R.string.auth),
                            context.getString(R.string.mobileApiCorelDr)
                        )
                        params.put(
                            "lead_id",
                            id
                        )

                        return params

                    }
                }
            // Adding request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(strReq)

        }

        /**
         * Relogs a lead by sending its id as "orderId" to Url.relogLead. Success is read from the
         * reply key "responce". A reply without that key throws JSONException, which is only
         * printed, so the user then sees neither a toast nor navigation.
         */
        fun updateStatusDate(id: String, context: Context) {
            val strReq =
                object :
                    StringRequest(
                        Request.Method.POST, Url.relogLead,
                        Response.Listener { response ->
                            try {
                                val jsonObject = JSONObject(response)
                                if (jsonObject.getString("responce") == "success") {
                                    context.toast("Relog Update Successfully")
                                    val intent = Intent(context, FragmentMainActivity::class.java)
                                    intent.putExtra(
                                        context.getString(R.string.fragName),
                                        context.getString(R.string.Leads)
                                    )
                                    // NEW_TASK lets startActivity work even if the context is not
                                    // an Activity. CLEAR_TOP finishes any activities above an
                                    // existing FragmentMainActivity in its task, so the user
                                    // returns to the lead list instead of stacking another screen.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    context.startActivity(intent)

                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener {
                            context.toast("Please check your internet connection")
                        }) {
                    override fun getParams(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params .put(
                            context.getString(R.string.auth),
                            context.getString(R.string.mobileApiCorelDr)
                        )
                        params.put(
                            "orderId",
                            id.toString()
                        )

                        return params

                    }
                }
            // Adding request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(strReq)

        }

        /**
         * Sends a stage change for the lead: the order id, the chosen stage and sub-stage as plain
         * strings, and the signed-in user's email from SessionManager. On a "responce" of
         * "success", it reopens the lead list the same way updateStatusDate does.
         */
        fun updateStageSpinner(id: String, stageSpinner: String, context: Context, subStage: String) {
            val sessionManager = SessionManager(context)
            val strReq =
                object :
                    StringRequest(
                        Request.Method.POST, Url.updateStage,
                        Response.Listener { response ->
                            try {
                                val jsonObject = JSONObject(response)
                                if (jsonObject.getString("responce") == "success") {
                                    context.toast("Stage Updated Successfully")
                                    val intent = Intent(context, FragmentMainActivity::class.java)
                                    intent.putExtra(
                                        context.getString(R.string.fragName),
                                        context.getString(R.string.Leads)
                                    )
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    context.startActivity(intent)

                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener {
                            context.toast("Please check your internet connection")
                        }) {
                    override fun getParams(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params .put(
                            context.getString(R.string.auth),
                            context.getString(R.string.mobileApiCorelDr)
                        )
                        // The email is looked up in the session's user details under the same
                        // resource string used as the parameter name.
                        params.put(
                            context.getString(R.string.userEmail),
                            sessionManager.getUserDetails().get(context.getString(R.string.userEmail)).toString()
                        )
                        params.put(
                            "orderId",
                            id.toString()
                        )
                        params.put(
                            "stage",
                            stageSpinner.toString()
                        )
                        params.put(
                            "subStage",
                            subStage.toString()
                        )

                        return params

                    }
                }
            // Adding request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(strReq)

        }

    }


    /**
     * The adapter's position is not passed on, so bindItems works only from the model and the
     * holder's own state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindItems(item)

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
