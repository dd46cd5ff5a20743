package com.quarivik.coreldr.Fragment

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

class PersonalReportNewFragment : Fragment() {
    // Shared view references and filter state for the report screen.
    companion object {
        /**
         * Companion members belong to the class, not to an instance, so every instance reads and
         * writes these same fields. Reading any lateinit field before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var producttypeShow: TextView
        lateinit var industryShow: TextView
        lateinit var cityShow: TextView
        lateinit var productShow: TextView
        lateinit var regionShow: TextView
        lateinit var campaignShow: TextView
        lateinit var associationShow: TextView

        /**
         * These lists keep insertion order and allow duplicates, unlike the HashSet fields below.
         */
        var cityNameList: MutableList<String> = arrayListOf()
        var productTyepeNameList: MutableList<String> = arrayListOf()
        var checkedFilter: MutableList<String> = arrayListOf()
        /**
         * A HashSet keeps one copy of each value and has no defined iteration order.
         */
        var cityUpdateList: HashSet<String> = HashSet()
        var regionUpdateList: HashSet<String> = HashSet()
        var productUpdateList: HashSet<String> = HashSet()
        var regionwiseCityUpdateList: HashSet<String> = HashSet()
        var productTYpeUpdateList: HashSet<String> = HashSet()
        var productTYpeChildUpdateList: HashSet<String> = HashSet()
        var industryUpdateList: HashSet<String> = HashSet()
        var associationUpdateList: HashSet<String> = HashSet()
        var campaignUpdateList: HashSet<String> = HashSet()
        var searchitemCity: String = ""
        var searchitemCampaign: String = ""
        var searchitemRegion: String = ""
        var searchitemIndustry: String = ""
        var searchitemAssociation: String = ""
        var searchitemCheckBox: String = ""
        var searchitemDateType: String = ""
        var searchitemStartDate: String = ""
        var searchitemEndDate: String = ""
        var searchitemProduct: String = ""
        var searchitemProductType: String = ""
        var cityRegion: String = ""
        var productType: String = ""

        /**
         * The same lateinit rule applies: assign these before any read.
         */
        lateinit var citySpinner: Spinner
        lateinit var llcity: LinearLayout
        lateinit var llprodcuttype: LinearLayout
        lateinit var progressBarId: ProgressBar
        lateinit var producttypeSpinner: Spinner


    }

}
