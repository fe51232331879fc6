@file:JvmName("Analytics")

package com.melrivo.wallet.new_utils

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.melrivo.analytics.MelrivoEvent
import com.melrivo.wallet.utils.Utils

/** The wallet's analytics: events go to the log, tagged with the product the wallet runs in. */
fun callAnalyticsEvent(event: MelrivoEvent, params: HashMap<String, String>, activity: FragmentActivity) {
    Log.i("WalletAnalytics", "${Utils.productName} ${event.name} $params on ${activity.javaClass.simpleName}")
}

/** A screen of the wallet was viewed. */
fun sendViewScreenEvent(activity: Activity) {
    Log.i("WalletAnalytics", "${Utils.productName} screen ${activity.javaClass.simpleName}")
}
