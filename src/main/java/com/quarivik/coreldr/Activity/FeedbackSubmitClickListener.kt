/*
 * Sends the typed feedback through DashboardActivity.sendFeedback, or shows a toast when the text
 * is blank. The period passed depends on the quarter: quarter "4" uses formatednewYEar, and any
 * other quarter uses formattedDate.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.EditText
import android.widget.Toast

internal class FeedbackSubmitClickListener(private val activity: DashboardActivity, private val otherMailId: EditText, private val finalQuater: String, private val formatednewYEar: String, private val rating: Array<String>, private val formattedDate: String) : View.OnClickListener {
    override fun onClick(view: View?) {

        // Trimming drops every char up to the space character, so text made only of spaces or
        // control characters counts as empty.
        if (otherMailId.text.toString().trim { it <= ' ' } != "") {

            if (finalQuater == "4") {
                activity.sendFeedback(formatednewYEar, finalQuater, rating[0], otherMailId.text.toString().trim { it <= ' ' })
            } else {
                activity.sendFeedback(formattedDate, finalQuater, rating[0], otherMailId.text.toString().trim { it <= ' ' })
            }

        } else {

            Toast.makeText(activity, "Kindly insert feedback.", Toast.LENGTH_SHORT).show()
        }
    }
}
