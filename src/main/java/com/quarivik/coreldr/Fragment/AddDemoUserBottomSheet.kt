package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet opened from the education lead screen with the arguments "licensekeys", "orderId",
 * "slab_discount", "current_slab" and "total_qty"; it shows the lead's licence keys.
 */
class AddDemoUserBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(requireContext())
        text.setPadding(32, 32, 32, 32)
        text.text = "Order: " + arguments?.getString("orderId").orEmpty() +
                "\nLicence keys: " + arguments?.getString("licensekeys").orEmpty()
        return text
    }
}
