/*
 * Shows a short snackbar with a slide animation that carries the given message and is anchored to
 * the given layout.
 */
package com.melrivo.auth.common.util

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_SLIDE
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_SHORT
import com.google.android.material.snackbar.Snackbar

@SuppressLint("ShowToast")
fun showSnackbar (message: String, layout: ConstraintLayout) =
    Snackbar.make(layout, message, LENGTH_SHORT).apply {
        animationMode = ANIMATION_MODE_SLIDE
    }.show()
