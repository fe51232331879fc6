/*
 * Sets up process-wide services at application start. It plants a Timber tree for logging and
 * turns on Crashlytics collection. On Android 8.0 and later it also registers a high-importance
 * notification channel for orders, using the context of the injected express module's push
 * component.
 */
package com.lantevex.yassirfoodclient.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrivo.auth.MelrivoAuth
import com.melrivo.express.MelrivoExpress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.Volley.AppController
import com.lantevex.yassirfoodclient.utils.TimberProductionTree
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp(AppController::class)
class App : Hilt_App() {

    @Inject
    lateinit var expressModule: MelrivoExpress

    @Inject
    lateinit var authModule: MelrivoAuth

    override fun onCreate() {
        // Hilt's generated base class injects the fields here, so this call must come before
        // expressModule is read.
        super.onCreate()
        Timber.plant(TimberProductionTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // The context used below belongs to the push component.
        with(expressModule.push) { 
            // Create the NotificationChannel, but only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                // The same localized string serves as both the channel id and the visible name, so
                // any notification for this channel must use that string as its channel id.
                val channelName = context.getString(R.string.notification_order_channel_name)
                val channel =
                    NotificationChannel(channelName, channelName, importance).apply {
                        description = context.getString(R.string.notification_order_channel_description)
                    }
                // Register the channel with the system.
                NotificationManagerCompat.from(context).createNotificationChannel(channel)
            }
        }
    }
}
