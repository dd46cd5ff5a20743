/*
 * Stand-in for the few Anko helpers (org.jetbrains.anko) that the app calls; no registry here
 * serves Anko. Each does what its name says: a real Toast, a real Intent with the flags.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, String>): Intent =
    Intent(this, T::class.java).apply { params.forEach { putExtra(it.first, it.second) } }

fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

fun Intent.clearTop(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
