package com.quarivik.coreldr.Fragment

import android.net.Uri
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.SessionManager
import java.util.Calendar

class FragmentCreateLeads : Fragment() {

    internal var selectedImageUri: Uri? = null
    private lateinit var producttypeSpinner: Spinner
    private lateinit var validationText: TextView
    lateinit var stateSpinner: Spinner
    lateinit var regionSpinner: Spinner
    lateinit var roleSpinner: Spinner
    lateinit var subIndustrySpinner: Spinner
    lateinit var typeOfValidationSpinner: Spinner
    private lateinit var progressBar: ProgressBar

    lateinit var usageConfirmation: Spinner
    private var stateList = ArrayList<String>()
    var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    /**
     * A lateinit String has no default; reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productTypeId: String
    lateinit var sessionManager: SessionManager
    internal var isClicked = false
    /**
     * Read once when this fragment instance is built, so year, month and day keep that date for
     * the instance's whole life and are not refreshed later.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so March gives 2 here, not 3, while YEAR and DAY_OF_MONTH are
     * used as read.
     */
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    lateinit var radioCorelAmentryId: RadioButton
    lateinit var radioIncomingBtn: RadioButton
    lateinit var radioRenewalBtn: RadioButton
    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    lateinit var radioYesBtn: RadioButton
    lateinit var radioBdBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    lateinit var radioWindowBtn: RadioButton
    lateinit var radioLcBtn: RadioButton
    lateinit var radioUpgradeBtn: RadioButton


    lateinit var versionEdtTxt: EditText
    lateinit var quantityEdtTxt: EditText
    private lateinit var stateId2: ArrayList<String>
    lateinit var stateList2: ArrayList<String>
    private lateinit var stateId3: ArrayList<String>
    lateinit var stateList3: ArrayList<String>
    lateinit var stateList4: ArrayList<String>
    lateinit var stateList5: ArrayList<String>
    lateinit var stateId6: ArrayList<String>
    lateinit var stateList6: ArrayList<String>
}
