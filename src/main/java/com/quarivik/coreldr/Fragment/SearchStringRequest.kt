/*
 * Builds a Volley string request whose form body carries the report search filters. getParams runs
 * when Volley builds the body, so the session details and spinner selections are read from the
 * fragment at that moment, not when the request is constructed. Several filter strings arrive
 * wrapped in one outer character at each end; the code strips these before sending. Spinner
 * choices are mapped to ids by position through parallel lists on the fragment.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class SearchStringRequest  internal constructor(private val Fragment: PersonalReportNewFragment,
                                                private val searchitemCheckBox:String ,
                                                private val finalStartValuesend: String,
                                                private val finalLengthValuesend: String,
                                                private val searchitemStartDate:String,
                                                private val searchitemDateType:String,
                                                private val searchitemEndDate: String,
                                                private val searchitemIndustry: String,
                                                private val associationShow: String,
                                                private val searchitemRegion: String,
                                                private val searchitemCity: String,
                                                method: Int, url: String?,
                                                listener: Response.Listener<String?>?,
                                                errorListener: Response.ErrorListener?):
        StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val parmas: MutableMap<String, String> = HashMap()

        // Safe calls yield null if the session or email is missing, and toString then sends the
        // text "null".
        parmas[Fragment.getString(R.string.userEmail)] = Fragment.sessionManager?.userDetails?.get(Fragment.getString(R.string.userEmail)).toString()
        parmas[Fragment.getString(R.string.auth)] = Fragment.getString(R.string.mobileApiCorelDr)

        // Unlike the email, a missing session or team_id throws here; trim drops leading and
        // trailing characters up to and including space.
        parmas["teamID"] = Fragment.sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
        // Assumes at least two characters: the first and last are dropped, so "[x]" gives "x".
        parmas["check_label"] = searchitemCheckBox.substring(1, searchitemCheckBox.length-1)
        parmas["start"] =  finalStartValuesend
        parmas["length"] = finalLengthValuesend

        parmas["d_from"] =  searchitemStartDate.substring(0)


        // The spinner placeholder text is matched literally and sent as an empty type.
        if(searchitemDateType == "Select Date Type"){

            parmas["d_type"] =  ""

        }else{

            parmas["d_type"] =  searchitemDateType.substring(0)
        }


        // Position 0 is treated as no choice; other positions index typeOfValidationId, which must
        // line up with the spinner items.
        if (!(Fragment.typeOfValidationSpinner!!.selectedItemPosition == 0)) {

            parmas["validation_type"] =  Fragment.typeOfValidationId[Fragment.typeOfValidationSpinner!!.selectedItemPosition].toString().trim()


        } else {
            parmas["validation_type"] =  ""
        }

        parmas["d_to"] =  searchitemEndDate.substring(0)


        // An empty value is sent as is, which also avoids substring(1, -1).
        if(searchitemIndustry.equals("")){

            parmas["industry"] = searchitemIndustry.substring(0)

        }else{

            parmas["industry"] = searchitemIndustry.substring(1, searchitemIndustry.length-1)


        }



         if(associationShow == ""){

                parmas["association_name"] = associationShow.substring(0)

            }else{

               var  finalassociation =  associationShow.substring(1, associationShow.length-1)
                // After the outer characters are stripped, ", " separators become ",", so "[A, B]"
                // becomes "A, B" and then "A,B".
                parmas["association_name"] = finalassociation.replace(", ", ",")

            }

         if(searchitemRegion.equals("")){

                parmas["region"] = searchitemRegion.substring(0)

            }else{

                parmas["region"] = searchitemRegion.substring(1, searchitemRegion.length-1)
            }


            if(searchitemCity.equals("")){

                parmas["city"] = searchitemCity.substring(0)

            }else{
                // substring(0, length) is the whole string, so both branches send the city
                // unchanged.
                parmas["city"] = searchitemCity.substring(0, searchitemCity.length)
            }

        // The placeholder is detected by item text, while the id comes from stateId by position.
        if (Fragment.campaignSpinner!!.selectedItem.toString().equals("Select Campaign")) {
            parmas["campaign"] = ""
        } else {
            parmas["campaign"] = Fragment.stateId[Fragment.campaignSpinner!!.selectedItemPosition].toString()
        }

        if (Fragment.productSpinner!!.selectedItem.toString().equals("Select Product")) {
            parmas["product"] = ""
        } else {
            parmas["product"] = Fragment.stateId2[Fragment.productSpinner!!.selectedItemPosition].toString()
        }
        // This spinner is read through the class rather than the fragment instance, and its
        // position indexes stateId3.
        if (PersonalReportNewFragment.producttypeSpinner.selectedItem.toString().equals("Select Product Type")) {
            parmas["product_type"] = ""
        } else {
            parmas["product_type"] = Fragment.stateId3[PersonalReportNewFragment.producttypeSpinner.selectedItemPosition].toString()
        }
        // The full map, including email and auth value, goes to the debug log under tag
        // parmassearch.
        Log.d("parmassearch", parmas.toString())
        return parmas
    }

}
