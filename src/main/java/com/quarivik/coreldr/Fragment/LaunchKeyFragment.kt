package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarivik.coreldr.R

/**
 * Bottom sheet opened from the education lead screen with the arguments "orderId" and
 * "licensekey"; it shows the lead's licence key, and its Log Call button leads on to that
 * screen's log-call dialog (EducationLeadViewVisitRemarksDialogClickListener).
 */
class LaunchKeyFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        val text = TextView(requireContext())
        text.setPadding(32, 32, 32, 32)
        text.text = "Order: " + arguments?.getString("orderId").orEmpty() +
                "\nLicence key: " + arguments?.getString("licensekey").orEmpty()
        val logCall = Button(requireContext())
        logCall.text = "Log Call"
        val logCallListener = EducationLeadViewVisitRemarksDialogClickListener(parentFragmentManager.findFragmentById(R.id.fragmentId) as EducationLeadViewFragment)
        logCall.setOnClickListener {
            dismiss()
            logCallListener.onClick(it)
        }
        layout.addView(text)
        layout.addView(logCall)
        return layout
    }
}
