package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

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
import com.quarivik.coreldr.Adapter.AdapterCheckBox
import com.quarivik.coreldr.Adapter.AdapterSearchPersonal
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelPersoanlSearchData

import org.json.JSONException
import org.json.JSONObject

/**
 * Shows the personal report one page at a time, loaded from Url.personalReportList. Which columns
 * get filled is decided by the AdapterCheckBox flags; a column whose flag is not "1" stays empty.
 */
class PersonalReportNewFragment : Fragment() {

    companion object {
        /**
         * This must be assigned before searchMethod runs; reading it earlier throws
         * UninitializedPropertyAccessException. Because it lives in the companion, one view is
         * shared by every instance of this fragment.
         */
        lateinit var progressBarId: ProgressBar
    }
    private var rrlofset: RelativeLayout? = null
    private var left: ImageView?=null
    private var right: ImageView?=null
    private var offsetvalue: TextView?=null
    private var rvSearch: RecyclerView? = null
    /**
     * This must be non-null before a response arrives, because the listener uses it with !!. The
     * same list object is handed to every adapter built here.
     */
    private var searchList: MutableList<ModelPersoanlSearchData>? =null
    private var adapterSearchPersonal: AdapterSearchPersonal?=null
    private var llSearch: LinearLayout? =null
    private var i = 0

    /**
     * Sends one POST for a page of results and rebuilds the list, the adapter and the paging text
     * from the reply. The fragment must be attached when this is called.
     */
    private fun searchMethod(searchitemCity: String, associationShow: String,
                             searchitemCampaign: String, searchitemRegion: String,
                             searchitemIndustry: String, searchitemCheckBox: String,
                             searchitemDateType: String, searchitemStartDate: String,
                             searchitemEndDate: String, searchitemProduct: String, searchitemProducType: String,
                             startValuefetch: String, lengthValue: String ) {

        val start: String
        val end: String
        // An empty start means the first page: offset "0" and length "10", and lengthValue is
        // ignored. Otherwise both values are passed through as given, unchecked.
        if (startValuefetch==""){
            start = "0"
            end = "10"
        }else{
            start = startValuefetch
            end = lengthValue
        }
        // The spinner is shown here and hidden only at the end of the success listener or the
        // error listener. progressBarId is lateinit, so it must be assigned before this call.
        progressBarId.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.personalReportList,
            Response.Listener { response ->
                try {
                    // The paging bar is shown before the status check; the failure branch hides it
                    // again.
                    rrlofset!!.visibility = View.VISIBLE
                    // The list is cleared before parsing so each response replaces it instead of
                    // appending. If parsing fails after this point, the list stays empty and the
                    // adapter is not reassigned.
                    searchList!!.clear()
                    // Non-JSON text, or a missing "response" key, throws JSONException to the
                    // outer catch. The spinner is still hidden after that catch.
                    val obj = JSONObject(response)
                    val sucess = obj.getString("response")
                    try {
                        // recordsTotal arrives as a string. A missing key or a non-numeric value
                        // throws into the catch below. That skips the paging text and arrows but
                        // still lets the rows be parsed.
                        recordsTotal = obj.getString("recordsTotal")

                        // Ten matches the default length of the first request. Up to ten records
                        // fit on one page, so both arrows go. This method only ever hides the
                        // arrows; it never makes them visible again.
                        if (recordsTotal.toInt()<=10){
                            offsetvalue!!.text = "1 to $recordsTotal of $recordsTotal"
                            left!!.visibility = View.GONE
                            right!!.visibility = View.GONE
                        }
                        else{
                            // Example: rightClick 11 with 35 records gives "11 to 20 of 35". When
                            // rightClick is below 10, the left arrow goes and the first number is
                            // forced to 1, so rightClick 1 gives "1 to 10 of 35".
                            offsetvalue!!.text = "$rightClick to ${rightClick+9} of $recordsTotal"
                            if (rightClick<10){
                                left!!.visibility = View.GONE
                                offsetvalue!!.text = "1 to ${rightClick+9} of $recordsTotal"
                            }
                        }

                        // nn is the last row number this page would show. Example: rightClick 31
                        // with recordsTotal 35 gives nn 40, so the right arrow is hidden and the
                        // text becomes "31 to 35 of 35". With rightClick 11, nn is 20 and both
                        // arrows stay. This check runs after the branch above and overwrites its
                        // text, including when there are ten records or fewer: total 7 with
                        // rightClick 1 gives "1 to 7 of 7".
                        val nn = rightClick+9
                        if (nn>=recordsTotal.toInt()){
                            right?.visibility = View.GONE
                            offsetvalue!!.text = "$rightClick to $recordsTotal of $recordsTotal"
                        }
                    }
                    catch (e:Exception){
                        e.printStackTrace()
                    }
                    // Only the exact string "success" fills the list. Any other value shows the
                    // empty state and the server's message.
                    if (sucess == "success") {
                        rrlofset!!.visibility = View.VISIBLE
                        // The results area is made visible only on success; the failure branch
                        // leaves it as it was.
                        llSearch!!.visibility = View.VISIBLE
                        val reportList = ArrayList<ModelPersoanlSearchData>()
                        val jsonArr = obj.getJSONArray("data")
                        // This loop variable shadows the field i, which stays untouched.
                        for (i in 0 until jsonArr.length()) {

                            // id, product_id, created_by and own_status are read whatever the
                            // checkbox flags say. A missing key gives "" and never "NA".
                            val id: String = try {
                                jsonArr.getJSONObject(i).getString("id")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val product_id: String = try {
                                jsonArr.getJSONObject(i).getString("product_id")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            // A column left unchecked stays empty; a blank value is shown as "NA".
                            val campaign_id = {
                                if (AdapterCheckBox.ruser == "1") {
                                    try {
                                        // A checked column whose key is absent still ends up as
                                        // "": getString throws and the outer catch returns the
                                        // empty string, so only a key that is present can become
                                        // "NA". A JSON null arrives here as the text "null" and is
                                        // matched below.
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("r_user")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val campaign_source = {
                                if (AdapterCheckBox.sourcec == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("source")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val campaign_type = {
                                if (AdapterCheckBox.lead_typee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("lead_type")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val company_name = {
                                if (AdapterCheckBox.company_namee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("company_name")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val parent_company = {
                                if (AdapterCheckBox.parent_companyy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("parent_company")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val landline = {
                                if (AdapterCheckBox.landlinee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("landline")
                                        try {
                                            // Unlike most columns, only an empty string becomes
                                            // "NA" here. A JSON null comes back from getString as
                                            // the text "null" and is shown as it is.
                                            // association_name, industry, sub_industry and state
                                            // behave the same way.
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val association_name = {
                                if (AdapterCheckBox.association_name == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("association_name")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val industry = {
                                if (AdapterCheckBox.iCheck == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("industry")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val sub_industry = {
                                if (AdapterCheckBox.subICheck == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("sub_industry")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val region = {
                                if (AdapterCheckBox.regionn == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("region")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val address = {
                                if (AdapterCheckBox.addresss == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("address")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val pincode = {
                                if (AdapterCheckBox.pincodee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("pincode")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val state = {
                                if (AdapterCheckBox.state == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("state")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val city = {
                                if (AdapterCheckBox.cityy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("city")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val country = {
                                if (AdapterCheckBox.countryy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("country")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_name = {
                                if (AdapterCheckBox.eu_namee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_name")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_email = {
                                if (AdapterCheckBox.eu_emaill == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_email")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val department = {
                                if (AdapterCheckBox.departmentt == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("department")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_mobile = {
                                if (AdapterCheckBox.eu_mobilee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_mobile")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val version = {
                                if (AdapterCheckBox.versionn == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("version")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val runrate_key = {
                                if (AdapterCheckBox.runrate_keyy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("runrate_key")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val quantity = {
                                if (AdapterCheckBox.quantityy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("quantity")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val status = {
                                if (AdapterCheckBox.statuss == "1") {
                                    try {
                                        // This key contains a literal dot. org.json looks it up as
                                        // one flat name, not as a path, so the response must carry
                                        // "o.status" exactly as written.
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("o.status")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val closing_status = {
                                if (AdapterCheckBox.closing_statuss == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("closing_status")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val stage = {
                                if (AdapterCheckBox.stagee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("stage")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val partner_close_date = {
                                if (AdapterCheckBox.partner_close_datee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("partner_close_date")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val license_type = {
                                if (AdapterCheckBox.license_typee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("license_type")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val created_date = {
                                if (AdapterCheckBox.created_datee == "1") {
                                    try {
                                        // As with "o.status", "o.created_date" is a single flat
                                        // key with a dot in it, not a nested lookup.
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("o.created_date")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val created_by: String = try {
                                jsonArr.getJSONObject(i).getString("created_by")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val own_status: String = try {
                                jsonArr.getJSONObject(i).getString("own_status")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }

                            // The constructor takes 32 strings by position, and this order decides
                            // which column each value lands in. Moving an argument quietly
                            // relabels the data rather than failing to compile.
                            val searchDataModel = ModelPersoanlSearchData(id, product_id, campaign_id,
                                campaign_source, campaign_type, company_name, parent_company, landline, association_name
                                , industry, sub_industry, region, address, pincode, state, city, country, eu_name
                                , eu_email, department, eu_mobile, version, runrate_key, quantity, status, closing_status
                                , stage, partner_close_date, license_type, created_date, created_by, own_status)

                            searchList!!.add(searchDataModel)
                        }
                        // A new adapter is built on every response. If the fragment is detached,
                        // activity is null, so the adapter and the RecyclerView's adapter both
                        // become null.
                        adapterSearchPersonal = activity?.let { AdapterSearchPersonal(searchList!!, it) }
                        rvSearch!!.adapter = adapterSearchPersonal
                    } else {
                        // The empty adapter is set before "message" is read. The table is
                        // therefore cleared even when that key is missing and getString throws
                        // into the outer catch.
                        searchList!!.clear()
                        rrlofset!!.visibility = View.GONE
                        adapterSearchPersonal = activity?.let { AdapterSearchPersonal(searchList!!, it) }
                        rvSearch!!.adapter = adapterSearchPersonal
                        val message = obj.getString("message")
                        // This needs the fragment attached, because activity!! throws otherwise.
                        // That exception is not a JSONException, so the outer catch does not take
                        // it.
                        Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This runs after the JSONException catch as well, so a malformed response still
                // stops the spinner.
                progressBarId.visibility = View.INVISIBLE
            }, Response.ErrorListener { error ->
                val message: String? = when (error) {
                    is NetworkError -> {
                        "Cannot connect to Internet...Please check your connection!"
                    }
                    is ServerError -> {
                        "The server could not be found. Please try again after some time!!"
                    }
                    is AuthFailureError -> {
                        "Cannot connect to Internet...Please check your connection!"
                    }
                    is ParseError -> {
                        "Parsing error! Please try again after some time!!"
                    }
                    is NoConnectionError -> {
                        "Cannot connect to Internet...Please check your connection!"
                    }
                    is TimeoutError -> {
                        "Connection TimeOut! Please check your internet connection."
                    }
                    else -> {
                        // Error types not listed above get no message text.
                        null
                    }
                }
                // For unlisted error types the message is null, and activity!! throws once the
                // fragment is detached. The empty catch keeps either case from skipping the
                // spinner reset below.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){
                }
                // Every error ends here, so the spinner shown before the request is always hidden
                // on failure.
                progressBarId.visibility = View.INVISIBLE
            }) {
            // This must match getParams: Volley encodes those pairs into the POST body in this
            // form.
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded"
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {
                // The keys are the server's field names and must match its spelling exactly. start
                // and end come from the first-page defaults worked out above.
                val api: MutableMap<String, String> = HashMap()
                api["company"] = searchitemCheckBox
                api["start_limit"] = start
                api["lenth_limit"] = end
                api["fdate"] = searchitemStartDate
                api["filter_date"] = searchitemDateType
                api["tdate"] = searchitemEndDate
                api["filter_industries"] = searchitemIndustry
                api["filter_associations"] = associationShow
                api["filter_regions"] = searchitemRegion
                api["filter_cities"] = searchitemCity
                // This is sent as a fixed "1" on every request.
                api["ginit"] = "1"
                return api
            }
        }
        // Volley.newRequestQueue builds a fresh queue on each call. With no attached activity,
        // requestQueue is null and the !! throws after the spinner has already been shown, so
        // nothing hides it again.
        val requestQueue = activity?.let { Volley.newRequestQueue(it) }
        requestQueue!!.add(stringRequest)
    }

}
