/*
 * Builds and shows the dialog while the object is constructed; init then loads the team's
 * products, picking a product loads its types, and the next button posts the change. Every request
 * goes through post, which adds the auth entry. load fills parallel name and id lists whose index
 * 0 is a placeholder, so a spinner position indexes its id directly.
 */
package com.quarivik.coreldr.Connection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * Opened for a lead that has no product: asks for the product and product type of the team
 * (the same lists as the dashboard's product dialog) and posts them, raw leads to
 * Url.changeRawProductType and every other kind (lead, edu, lapsed, dvr) to Url.changeProductType.
 * On success the lead's own screen opens, in place of the calling screen when [from] names one.
 */
class ChangeProduct(
    private val id: String,
    private val context: Context,
    private val teamId: String,
    private val type: String,
    private val own_status: String,
    private val from: String
) {
    /**
     * Each names list runs parallel to its ids list; index 0 is the placeholder with id "0", which
     * load never removes.
     */
    private val names = arrayListOf("Select Product")
    private val ids = arrayListOf("0")
    private val typeNames = arrayListOf("Select Product Type")
    private val typeIds = arrayListOf("0")
    private val view = LayoutInflater.from(context).inflate(R.layout.product_view_dialogbox, null)
    private val productSpinner: Spinner = view.findViewById(R.id.productSpinner)
    private val producttypeSpinner: Spinner = view.findViewById(R.id.producttypeSpinner)
    /**
     * The dialog is on screen before either list has loaded.
     */
    private val dialog = AlertDialog.Builder(context).setView(view).show()

    init {
        view.findViewById<TextView>(R.id.activityLogTxtId).text = "Select Product"
        view.findViewById<ImageView>(R.id.closeDialog).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.nextbutotn).setOnClickListener {
            when {
                // Position 0 is the placeholder and -1 means nothing selected, so both count as
                // unselected.
                productSpinner.selectedItemPosition <= 0 -> context.toast("Kindly Select Product.")
                producttypeSpinner.selectedItemPosition <= 0 -> context.toast("Kindly Select Product Type.")
                else -> change()
            }
        }
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, rowId: Long) {
                // Picking a product reloads the types for its id; returning to the placeholder
                // keeps the previous types.
                if (position > 0) load(Url.personalReportProductType, "product_id", ids[position], typeNames, typeIds, "product_type", producttypeSpinner)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        load(Url.personalReportProductList, "team_id", teamId.trim(), names, ids, "product", productSpinner)
    }

    private fun post(url: String, params: Map<String, String>, listener: (JSONObject) -> Unit) {
        // The auth pair is added last, so it overrides a same-named key in params.
        val body = params + (context.getString(R.string.auth) to context.getString(R.string.mobileApiCorelDr))
        VolleySingleton.getInstance()?.addToRequestQueue(object : StringRequest(Request.Method.POST, url,
            Response.Listener { listener(JSONObject(it)) }, Response.ErrorListener { context.toast("Please check your internet connection") }) {
            // Any error shows the same connection toast.
            override fun getParams(): Map<String, String> = body
        })
    }

    /** Fills one spinner's names and ids, keeping the placeholder at index 0. */
    private fun load(url: String, key: String, value: String, names: ArrayList<String>, ids: ArrayList<String>, nameKey: String, spinner: Spinner) {
        // Drops everything after the placeholder, then appends each entry's nameKey value and
        // "id"; a missing "data" array leaves only the placeholder.
        post(url, mapOf(key to value)) { reply ->
            names.subList(1, names.size).clear()
            ids.subList(1, ids.size).clear()
            val data = reply.optJSONArray("data")
            for (i in 0 until (data?.length() ?: 0)) {
                names.add(data!!.getJSONObject(i).getString(nameKey))
                ids.add(data.getJSONObject(i).getString("id"))
            }
            // The product-type row is made visible only when a type list arrives, i.e. after a
            // product was chosen.
            if (spinner === producttypeSpinner) view.findViewById<LinearLayout>(R.id.llproductype).visibility = View.VISIBLE
            spinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, names)
        }
    }

    private fun change() {
        // Both positions were checked to be above 0, so e.g. position 2 picks ids[2], the second
        // loaded product.
        val productId = ids[productSpinner.selectedItemPosition]
        val typeId = typeIds[producttypeSpinner.selectedItemPosition]
        val sessionManager = SessionManager(context)
        // Raw leads also send the user's email as "user_id", an empty "previous_name" and the type
        // as "product_type_id"; other kinds send "type_id".
        val (url, params) = if (type == "raw") Url.changeRawProductType to mapOf("lead_id" to id, "product_id" to productId,
            "product_type_id" to typeId, "previous_name" to "", "user_id" to sessionManager.userDetails["userEmail"].toString().trim())
        else Url.changeProductType to mapOf("lead_id" to id, "product_id" to productId, "type_id" to typeId)
        post(url, params) { reply ->
            context.toast(reply.optString("message", reply.optString("msg")))
            // Only "success" closes the dialog and opens the lead; otherwise it stays open for
            // another try.
            if (reply.getString("response") == "success") {
                dialog.dismiss()
                open()
            }
        }
    }

    /** The screen each kind of lead opens on from its list row. */
    private fun open() {
        // Unknown types fall to "View Lead" with "orderId".
        val (fragName, idKey) = when (type) {
            "raw" -> "View Raw Lead" to "rawId"
            "lapsed" -> "View Lapsed Lead" to "rawId"
            "dvr" -> "View Daily Visit" to "orderId"
            "edu" -> "View Education Lead" to "orderId"
            else -> "View Lead" to "orderId"
        }
        val intent = Intent(context, FragmentMainActivity::class.java)
            .putExtra("fragName", fragName).putExtra(idKey, id).putExtra("own_status", own_status).putExtra("dvrHide", "1")
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // Any non-empty from closes the calling Activity; a non-Activity context closes nothing.
        if (from != "") (context as? Activity)?.finish()
    }
}
