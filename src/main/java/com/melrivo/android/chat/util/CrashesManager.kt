/*
 * Reports errors to both Firebase Crashlytics and Sentry. The injected Crashlytics instance
 * records exceptions directly, while Sentry is reached through its static API. initSentry copies
 * the settings built by getAndroidSentryOptions into the SDK, so it must run before logSentry or
 * setSentryUserData for Sentry to receive their data.
 */
package com.melrivo.android.chat.util

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrivo.android.chat.util.wrappedClasses.BuildConfigWrapper
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.User

class CrashesManager(
    private var crashlytics: FirebaseCrashlytics,
) {

    fun enableCrashlyticsCollection() {
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Builds the settings that initSentry copies from: the release tag comes from the wrapper's
     * library version, and both arguments have defaults that callers may override.
     */
    internal fun getAndroidSentryOptions(
        dsn: String = "https://SENTRY_PUBLIC_KEY_PLACEHOLDER@o0.ingest.sentry.io/0",
        buildConfig: BuildConfigWrapper = BuildConfigWrapper(),
    ): SentryAndroidOptions = SentryAndroidOptions().apply {
        this.dsn = dsn
        this.release = buildConfig.getLibraryVersion()
        // Debug-level events are dropped before sending
        this.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
            if (SentryLevel.DEBUG == event.level) null else event
        }
    }

    fun initSentry(
        context: Context,
        sentryOptions: SentryAndroidOptions = getAndroidSentryOptions(),
    ) {
        // Only dsn, release and beforeSend are copied into the options the SDK creates, so any
        // other setting on sentryOptions is not applied.
        SentryAndroid.init(context, AndroidLogger()) { options ->
            options.apply {
                this.dsn = sentryOptions.dsn
                this.release = sentryOptions.release
                this.beforeSend = sentryOptions.beforeSend
            }
        }
    }

    internal fun logSentry(message: String) {
        Sentry.getCurrentHub().captureException(Throwable(message))
    }

    /**
     * Each error goes to both backends, with only the message kept: Crashlytics gets a
     * RuntimeException and Sentry a plain Throwable.
     */
    fun recordException(errorMessage: String) {
        crashlytics.recordException(RuntimeException(errorMessage))
        logSentry(errorMessage)
    }

    fun setSentryUserData(userId: String) {
        val user = User()
        user.id = userId
        Sentry.setUser(user)
    }
}
