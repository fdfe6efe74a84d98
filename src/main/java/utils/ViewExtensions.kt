@file:JvmName("ViewExtensions")

package utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout with this group as its parent, not attached unless asked. */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** The display's metrics. */
fun displayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics
