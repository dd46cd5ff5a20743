/*
 * Filter button handler: it closes the dialog and builds two date strings from fragment fields. It
 * maps each spinner position to the matching entry of a parallel fragment list, then calls
 * filterRenwalList with "yes" or "no" taken from the checkbox. If that call throws, it is repeated
 * with an empty campaign value.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner

internal class FilterClickListener(
    private val listener: FragmentRenewalListClickListener,
    private val dialog: Dialog,
    private val yesCheck: CheckBox,
    private val monthSpinner: Spinner,
    private val campaignSpinner: Spinner,
    private val dateTypeSpinner: Spinner
) : View.OnClickListener {
    override fun onClick(v: View) {

        // The dialog is closed before filtering, so it is already gone even if the filter call
        // below fails.
        dialog.cancel()

        val resuFromDate: String

        // The string is kept only when it is exactly 10 characters long, which means a four-digit
        // year plus a two-digit month and day such as "03" and "07"; any other length yields an
        // empty string. This value is built from the t-suffixed fields, which ToDateClickListener
        // writes.
        resuFromDate = if ((listener.fragment.year.toString() + "-" + listener.fragment.monthStringt + "-" + listener.fragment.dayStringt).length == 10) {
            listener.fragment.year.toString() + "-" + listener.fragment.monthStringt + "-" + listener.fragment.dayStringt
        } else {
            ""
        }

        // Same length rule, built here from monthString and dayString, which FromDateClickListener
        // writes; the year always comes from fragment.year, not from the year picked in a dialog.
        val resultoDate: String =
            if ((listener.fragment.year.toString() + "-" + listener.fragment.monthString + "-" + listener.fragment.dayString).length == 10) {
                listener.fragment.year.toString() + "-" + listener.fragment.monthString + "-" + listener.fragment.dayString
            } else {
                ""
            }

        if (yesCheck.isChecked) {

            try {
                // Positions index parallel lists: listmonthsNumber matches listmonths in
                // monthSpinner, and stateId6 matches stateList6 in the campaign spinner.
                listener.fragment.filterRenwalList(
                    resuFromDate,
                    resultoDate,
                    listener.fragment.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                    listener.fragment.stateId6[campaignSpinner.selectedItemPosition].toString(),
                    listener.fragment.dateTypeListkey[dateTypeSpinner.selectedItemPosition].toString(),
                    "yes"
                )
            } catch (e: Exception) {


                // Any exception in the first call, such as an out-of-range stateId6 index, lands
                // here, and the call is repeated with an empty campaign.
                listener.fragment.filterRenwalList(
                    resuFromDate,
                    resultoDate,
                    listener.fragment.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                    "",
                    listener.fragment.dateTypeListkey[dateTypeSpinner.selectedItemPosition].toString(),
                    "yes"
                )


            }
        } else {

            try {

                listener.fragment.filterRenwalList(
                    resuFromDate,
                    resultoDate,
                    listener.fragment.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                    listener.fragment.stateId6[campaignSpinner.selectedItemPosition].toString(),
                    listener.fragment.dateTypeListkey[dateTypeSpinner.selectedItemPosition].toString(),
                    "no"
                )


            } catch (e: Exception) {


                listener.fragment.filterRenwalList(
                    resuFromDate,
                    resultoDate,
                    listener.fragment.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                    "",
                    listener.fragment.dateTypeListkey[dateTypeSpinner.selectedItemPosition].toString(),
                    "no"
                )

            }

        }
    }
}
