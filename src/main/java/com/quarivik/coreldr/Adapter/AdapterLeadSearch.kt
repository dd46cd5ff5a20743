/*
 * Supplies a tab pager with one lead-search page per position, each built around the same search
 * string given at construction. The pager asks getCount how many tabs exist and then calls getItem
 * for each position it shows. Positions 0 to 4 map to five different search fragments.
 */
package com.quarivik.coreldr.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.quarivik.coreldr.Fragment.DvrLeadSearchFragment
import com.quarivik.coreldr.Fragment.LapsedLeadSearchFragment
import com.quarivik.coreldr.Fragment.NormalLeadSearchFragment
import com.quarivik.coreldr.Fragment.RawLeadSearchFragment
import com.quarivik.coreldr.Fragment.RenewalLeadSearchFragment

class AdapterLeadSearch(fm: FragmentManager, internal var mNumOfTabs: Int, search_dataa: String) :
    FragmentStatePagerAdapter(fm) {
    val search_data: String = search_dataa

    /**
     * Any position past 4 gets null, so a tab count of 5 covers every case below. For example,
     * with mNumOfTabs 3, only the first three fragments are ever requested.
     */
    override fun getItem(position: Int): Fragment? {
        when (position) {
            0 -> return NormalLeadSearchFragment(
                search_data
            )
            1 -> return RawLeadSearchFragment(
                search_data
            )
            2 -> return LapsedLeadSearchFragment(
                search_data
            )
            3 -> return DvrLeadSearchFragment(
                search_data
            )
            4 -> return RenewalLeadSearchFragment(
                search_data
            )
        }
        return null
    }

    override fun getCount(): Int {
        return mNumOfTabs
    }
}
