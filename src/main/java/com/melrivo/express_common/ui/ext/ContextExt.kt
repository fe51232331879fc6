package com.melrivo.express_common.ui.ext

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.lantevex.yassirfoodclient.R

/** The activity behind a (possibly wrapped) context, as Compose's LocalContext gives it. */
fun Context.getActivity(): AppCompatActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}

fun Context.getFragmentManager(): FragmentManager? = getActivity()?.supportFragmentManager

/**
 * Removes the map fragment (id mMap) that an earlier map screen left in the activity; [now] commits
 * at once, so that a new map container can be inflated with the same id right after.
 */
fun Context.findFragmentAndRemove(now: Boolean) {
    val fragmentManager = getFragmentManager() ?: return
    val fragment = fragmentManager.findFragmentById(R.id.mMap) ?: return
    val transaction = fragmentManager.beginTransaction().remove(fragment)
    if (now) transaction.commitNowAllowingStateLoss() else transaction.commitAllowingStateLoss()
}
