package com.quarivik.coreldr.Fragment

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT

/**
 * Reading any lateinit property here before it is assigned throws
 * UninitializedPropertyAccessException, so each one must be set before its first use.
 */
class FragmentCreateLeads : Fragment() {
    lateinit var sessionManager: SessionManager
    /**
     * Differs from industryListId only by case and holds ModelAppusage items, not String ids, so
     * the two names are easy to mix up.
     */
    private lateinit var industryListid: List<ModelAppusage>
    private lateinit var industryListid2: List<ModelExistingIT>
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var llproductype: LinearLayout
    private lateinit var llcampaign: LinearLayout
    private lateinit var lldetail: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * These lists start empty instead of being lateinit, so reading them is always safe even
     * before any data is loaded.
     */
    private var callTypeListId: ArrayList<String> = ArrayList()
    private var callTypeListName: ArrayList<String> = ArrayList()
    private var leadSourceList: ArrayList<String> = ArrayList()
    var industryListId: ArrayList<String> = ArrayList()
    private var industryListname: ArrayList<String> = ArrayList()
    var industrySubListId:ArrayList<String> = ArrayList()
    private var industrySubListName: ArrayList<String> = ArrayList()
    lateinit var associationNameEdtTxt: EditText
    /**
     * Unlike productName, these two Strings have no default value, so reading them before
     * selection throws instead of giving null.
     */
    lateinit var productTypeId: String
    lateinit var productNameId: String
    lateinit var  campaignSpinner : Spinner
    lateinit var  leadSourceSpinner : Spinner
    lateinit var  regionSpinner : Spinner
    lateinit var  industrySpinner : Spinner
    lateinit var  subIndustrySpinner : Spinner
    private lateinit var callTypeSpn: Spinner
    private lateinit var  infrasturetureSpinner : Spinner
    lateinit var  typeOfValidationSpinner : Spinner
    lateinit var  stateSpinner : Spinner
    lateinit var  roleSpinner : Spinner
    lateinit var  usageConfirmation : Spinner
    private lateinit var producttypeSpinner : Spinner
    private lateinit var  productSpinner : Spinner
    private lateinit var  applicationusageSpinner : Spinner
    lateinit var  designationedittext : EditText
    lateinit var  fullnameeditetxt : EditText
    lateinit var  emailedittetxt : EditText
    lateinit var  mobileedittext : EditText
    lateinit var  fullNameEdtTxt : EditText
    lateinit var  designationEdtTxt : EditText
    lateinit var  emailEdtTxt : EditText
    lateinit var  companyNameEdtTxt : EditText
    lateinit var  partnerNameEdtTxt : EditText
    lateinit var  addressEdtTxt : EditText
    lateinit var  cityEdtTxt : EditText
    lateinit var  mobileEdtTxt : EditText
    lateinit var  versionEdtTxt : EditText
    lateinit var  quantityEdtTxt : EditText
    lateinit var  landlineNoEdtTxt : EditText
    lateinit var  adduser: TextView
    private lateinit var validationText: TextView
    lateinit var closeTxt: TextView
    lateinit var pincodeEdtTxt : EditText
    lateinit var departmentEdtTxt : EditText
    /**
     * Starts as null, so code that reads it must handle the case where no product has been set.
     */
    private var productName: String? = null
    lateinit var  landLineEdtTxt : EditText
    lateinit var fileNameTextBoxView: TextView
    lateinit var radioIncomingBtn: RadioButton
    lateinit var radioRenewalBtn: RadioButton
    lateinit var radioUpgradeBtn: RadioButton
    lateinit var radioBdBtn: RadioButton
    lateinit var radioLcBtn: RadioButton
    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    lateinit var radioYesBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var radioCorelAmentryId: RadioButton
    lateinit var radioWindowBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    private lateinit var enterVisitProfillingEdt: EditText
    private lateinit var managePermissions: ManagePermissions
    private lateinit var lltypeofValidation: LinearLayout
}
