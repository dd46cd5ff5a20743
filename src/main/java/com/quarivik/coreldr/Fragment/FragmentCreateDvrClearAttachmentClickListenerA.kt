/*
 * Clears the attachment on the DVR screen by hiding its layout and blanking the shared video value
 * and file name through FragmentCreateDvr's class-level fields.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

object FragmentCreateDvrClearAttachmentClickListenerA : View.OnClickListener {

    override fun onClick(v: View) {
        FragmentCreateDvr.attachmentLinearLayout.visibility = View.GONE
        FragmentCreateDvr.video = ""
        FragmentCreateDvr.fileNameTextBoxView.text = ""
    }
}
