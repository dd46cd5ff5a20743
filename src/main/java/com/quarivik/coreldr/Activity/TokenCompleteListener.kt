/*
 * Receives the Firebase instance-ID task and hands its token to mobileTokenIdInsert on the
 * activity. A failed task, a null result or a null token is dropped with no retry and no message.
 */
package com.quarivik.coreldr.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

internal class TokenCompleteListener(private val activity: DashboardActivity) : OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            return
        }
        // Get new Instance ID token
        val mToken = task.result?.token
        if (mToken != null) {
            activity.mobileTokenIdInsert(mToken)
        }

    }
}
