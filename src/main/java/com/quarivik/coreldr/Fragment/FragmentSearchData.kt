/*
 * Builds a search-results screen of five tabs over a ViewPager, reading three string arguments
 * ("list", "dvrflag", "search_data") into companion-object fields that other code can read
 * statically. The tabs are added first, so that AdapterLeadSearch is built with the final tab
 * count and the search text. Listeners on both widgets keep the selected tab and the visible page
 * matched.
 */
package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quarivik.coreldr.Adapter.AdapterLeadSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.google.android.material.tabs.TabLayout

class FragmentSearchData : Fragment()
{
    private var recyclerView: RecyclerView? = null
    private lateinit var  rootView: View
    private var sessionManager: SessionManager? = null
    private var progressBar: ProgressBar? = null
    private val modelSearchData = ArrayList<ModelLeadList>()
    private val list = ArrayList<ModelDvr>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_serach_data, container, false)
        sessionManager = SessionManager(activity!!)
        // getString returns null for a missing key, and Kotlin's toString on a null String gives
        // the text "null", so an absent argument becomes "null" rather than "".
        data = arguments!!.getString("list").toString()
        dvrflag = arguments!!.getString("dvrflag").toString()
        search_data = arguments!!.getString("search_data").toString()

        // tabLayout lives in the companion object, so it must be assigned here before
        // showDAtainTAb runs, since that method dereferences it with !!.
        tabLayout= rootView!!.findViewById(R.id.tabs)

        showDAtainTAb()

        tabLayout!!.tabGravity= TabLayout.GRAVITY_FILL
        val viewPager = rootView!!.findViewById<ViewPager>(R.id.viewpager)
        // tabCount is read after showDAtainTAb has added its five tabs, so the adapter receives 5
        // here.
        val adapter = AdapterLeadSearch(childFragmentManager, tabLayout!!.tabCount, search_data)
        viewPager.adapter = adapter
        // Keep tabs and pages in sync in both directions
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


    return rootView
    }

    private fun showDAtainTAb()
    {
        // Tab order fixes the page index: Leads is position 0 and Renewal is position 4, and
        // onTabSelected passes this position straight to viewPager.currentItem.
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Leads "))
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Raw "))
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Lapsed "))
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Dvr "))
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Renewal "))
    }

    companion object
    {
        // These companion fields are shared by every instance and persist after the fragment is
        // gone. The count fields start as "-" and are not written in this file.
        var data = ""
        var dvrflag = ""
        var search_data = ""
        var leadsCOnut = "-"
        var rawCOnut = "-"
        var lapsedCOnut = "-"
        var dvrCOnut = "-"
        var lrenewalCOnut = "-"
        var tabLayout: TabLayout? = null

    }
}
