package com.quarivik.coreldr.Fragment

import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.HashSet

class FragmentSearch : Fragment() {

    /**
     * Everything here is static: one copy shared by every FragmentSearch instance, outliving any
     * single fragment, so values persist across recreation.
     */
    companion object {
        var searchitemstage: String = ""
        var searchitemLeadType: String = ""
        var searchitemcaller: String = ""
        var searchitemAssociation: String = ""
        var searchitemOs: String = ""
        var searchitemExpire: String = ""
        var searchitemQuantyity: String = ""
        var searchitemStauts: String = ""
        var searchitemrunrate: String = ""
        var searchitemProduct: String = ""
        var campaignLeadType: String = ""
        var searchitemProductType: String = ""
        var searchitemquantity: String = ""
        var searchitemPlanOfAction: String = ""
        var searchitemsubmittedby: String = ""
        /**
         * Reading any of these views before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var planofActionShoww: TextView
        lateinit var quanityShoww: TextView
        lateinit var statusShoww: TextView
        lateinit var runrateShoww: TextView
        lateinit var campaignShowneww: TextView
        lateinit var productTyepShoww: TextView
        lateinit var productShoww: TextView
        lateinit var associationShoww: TextView
        lateinit var OsShoww: TextView
        lateinit var expireShoww: TextView
        lateinit var leadTypeShoww: TextView
        lateinit var callerShoww: TextView
        lateinit var stageShoww: TextView
        lateinit var quantityShoww: TextView
        lateinit var productTypeSpinner: Spinner
        lateinit var submittedbyShoww: TextView
        /**
         * Each set drops duplicate entries and keeps no insertion order.
         */
        var submittedbyUpdateList = HashSet<String>()
        var stageUpdateList = HashSet<String>()
        var leadTypeUpdateList = HashSet<String>()
        var callerUpdateList = HashSet<String>()
        var associationUpdateList = HashSet<String>()
        var osUpdateList = HashSet<String>()
        var expireUpdateList = HashSet<String>()
        /**
         * This set and quantityUpdateList are separate objects; adding to one leaves the other
         * unchanged.
         */
        var quaantityUpdateList = HashSet<String>()
        var statusUpdateList = HashSet<String>()
        var runrateUpdateList = HashSet<String>()
        var productUpdateList = HashSet<String>()
        var campaignUpdateList = HashSet<String>()
        var productTypeUpdateList = HashSet<String>()
        var quantityUpdateList = HashSet<String>()
        var planOfActionUpdateList = HashSet<String>()
    }


}
