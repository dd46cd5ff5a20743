package com.quarivik.coreldr.Fragment

import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import java.util.ArrayList
import java.util.Calendar

/**
 * Every view field starts null and must be checked before use.
 */
class FragmentCreateDvr : Fragment() {

    // initializing edit text
     private var mobileEdtTxt: EditText? = null
     private var landlineNoEdtTxt: EditText? = null
     private var partnerNameEdtTxt: EditText? = null
     private var pincodeEdtTxt: EditText? = null
     private var quantityEdtTxt: EditText? = null
     private var visitProfileRemarksEdtTxt: EditText? = null

     private var productNameId: String? = null
     private var productTypeId: String? = null

    // initializing spinner
     private var roleSpinner: Spinner? = null
     private var regionSpinner: Spinner? = null
     private var stateSpinner: Spinner? = null
     private var productSpinner: Spinner? = null
     private var producttypeSpinner: Spinner? = null
     private var usageConfirmation: Spinner? = null
     private var spinnerCallType: Spinner? = null


    // initializing linear layout
     private var llproductype: LinearLayout? = null
     private var llparallelshow: LinearLayout? = null
     private var llcampaign: LinearLayout? = null

    // initializing radio button
     private var radioCommericalBtn: RadioButton? = null
     private var radioEducationBtn: RadioButton? = null
     private var radioRenewalBtn: RadioButton? = null
     private var radioUpgradeBtn: RadioButton? = null

    // creating object of manage permissions class.
     private var managePermissions: ManagePermissions? = null

    // creating object of session manager class.
     private var sessionManager: SessionManager? = null

    // initializing string lists
    private var stateList = ArrayList<String>()
    private var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    /**
     * These lists are public and mutable, so other classes may read or replace them, unlike the
     * private stateId lists.
     */
    var stateList2 = ArrayList<String>()
    var stateList3 = ArrayList<String>()
    var stateList4 = ArrayList<String>()
    var stateList5 = ArrayList<String>()
    var stateList6 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private var stateId4 = ArrayList<String>()
    private var stateId5 = ArrayList<String>()
    private var stateId6 = ArrayList<String>()

    /**
     * The date is read once, when the fragment object is constructed, so year, month and day keep
     * that date even if the fragment stays alive past midnight.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, e.g. March becomes 3.
     */
    val month = c.get(Calendar.MONTH) + 1
    val day = c.get(Calendar.DAY_OF_MONTH)

    private var leadSourceSpinner:Spinner? = null

     private var subIndustrySpinner: Spinner? = null
     private var lenearSubIndustry: LinearLayout? = null

     internal var isClicked: Boolean = false
     /**
      * Null means no image URI is held yet.
      */
     internal var selectedImageUri: Uri? = null
     private var progressBar: ProgressBar? = null




}
