/*
 * Single shared click listener whose onClick does nothing at all.
 */
package com.quarivik.coreldr.Adapter

import android.view.View

object NoOpClickListener : View.OnClickListener { override fun onClick(v: View?) {} }
