/*
 * Stand-in for the Kotlin Android Extensions view properties of layout list_view_dialogbox
 * (that compiler plug-in is gone): each is a lookup of its id in the view.
 */
package kotlinx.android.synthetic.main.list_view_dialogbox.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.R

val View.recyclerId: RecyclerView get() = findViewById(R.id.recyclerId)
val View.progressBarId: ProgressBar get() = findViewById(R.id.progressBarId)
val View.activityLogTxtId: TextView get() = findViewById(R.id.activityLogTxtId)
val View.closeDialog: ImageView get() = findViewById(R.id.closeDialog)
