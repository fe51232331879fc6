package com.melrivo.payment.ui.activities

import android.view.View
import android.widget.Button
import androidx.annotation.StyleRes

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Gives the button the text colour and background of a button style. */
fun Button.style(@StyleRes styleRes: Int) {
    val values = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textColor, android.R.attr.background))
    values.getColorStateList(0)?.let { setTextColor(it) }
    values.getDrawable(1)?.let { background = it }
    values.recycle()
}
