/*
 * When tapped, this opens the app's Play Store listing through an ACTION_VIEW intent for the store
 * web link.
 */
package com.quarivik.coreldr.Activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class VersionUpdateClickListener(private val activity: DashboardActivity): View.OnClickListener{
    override fun onClick(view: View) {
        try {
            val appPackageName = "com.quarivik.coreldr"
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        } catch (anfe: Exception) {
            Toast.makeText(activity.applicationContext, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show()
            anfe.printStackTrace()
        }
    }
}
