/*
 * Fragment that inflates the edit-leads layout and keeps it in rootView; it shows that layout
 * without further behavior.
 */
package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quarivik.coreldr.R

/**
 * A simple [Fragment] subclass.
 */
class FragmentEditLeads : Fragment() {

    private lateinit var rootView: View

    override fun onCreateView(
        // Inflate the layout for this fragment
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false since the FragmentManager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_edit_leads, container, false)
        return rootView
    }

}
