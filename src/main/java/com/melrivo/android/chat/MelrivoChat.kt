/*
 * Sets up the chat module when it is constructed. It builds a private Koin container holding the
 * module's singletons and its chat view model, publishes that container as melrivoKoin, then
 * switches on crash reporting through the CrashesManager resolved from it. The singletons are
 * lazy, so the Retrofit service, the XMPP manager and the repositories are built only when
 * something first asks for them. Every server address and key comes from string and integer
 * resources, so changing an environment means changing resources, not code.
 */
package com.melrivo.android.chat

import android.content.Context
import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrivo.android.chat.data.api.ChatApiService
import com.melrivo.android.chat.data.model.ChatConnectionConfig
import com.melrivo.android.chat.data.prefs_datastore.DataStoreHelper
import com.melrivo.android.chat.data.repository.ChatRepository
import com.melrivo.android.chat.data.repository.IUserRepository
import com.melrivo.android.chat.data.repository.PushRepo
import com.melrivo.android.chat.data.repository.UserRepository
import com.melrivo.android.chat.data.repository.XmppRepository
import com.melrivo.android.chat.domian.LoginUseCase
import com.melrivo.android.chat.domian.LoginUseCaseImp
import com.melrivo.android.chat.notification.PushNotificationManager
import com.melrivo.android.chat.notification.PushNotificationManagerImp
import com.melrivo.android.chat.ui.chat_mvi.ChatViewModel
import com.melrivo.android.chat.util.CrashesManager
import com.melrivo.android.chat.util.wrappedClasses.XMPPTCPConnectionConfigurationWrapperImpl
import com.melrivo.android.chat.xmpp_lib.XmppManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entry point of the chat module; the host builds it once and hands it to MelrivoExpress. It starts
 * the module's own Koin container (melrivoKoin, which the chat screen resolves from) and its crash
 * reporting. Where the chat back-end and the XMPP server are, and where crashes go, are settings
 * (values/chat.xml).
 */
class MelrivoChat(val context: Context) {

    init {
        // koinApplication makes a standalone container rather than starting the global one, so
        // these definitions cannot clash with the host's own Koin; constructing MelrivoChat again
        // replaces melrivoKoin with a fresh container.
        melrivoKoin = koinApplication {
            androidContext(context.applicationContext)
            modules(chatModule())
        }.koin
        // Crash collection and Sentry are set up before the constructor returns, as soon as the
        // container can supply CrashesManager.
        melrivoKoin.get<CrashesManager>().apply {
            enableCrashlyticsCollection()
            initSentry(context, getAndroidSentryOptions(dsn = context.getString(R.string.melrivo_chat_sentry_dsn)))
        }
    }

    companion object {
        /**
         * Reading it before the first MelrivoChat is constructed throws
         * UninitializedPropertyAccessException; only this class can assign it.
         */
        lateinit var melrivoKoin: Koin
            private set

        private fun chatModule() = module {
            single { DataStoreHelper(androidContext()) }
            // Retrofit requires the base URL resource to end with a slash and throws otherwise,
            // and that check runs at first resolution, not at construction.
            single {
                Retrofit.Builder()
                    .baseUrl(androidContext().getString(R.string.melrivo_chat_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ChatApiService::class.java)
            }
            single { CrashesManager(FirebaseCrashlytics.getInstance()) }
            single { ChatRepository(get()) }
            single<IUserRepository> { UserRepository(get(), get()) }
            single { PushRepo(get()) }
            single<LoginUseCase> { LoginUseCaseImp(get()) }
            single<PushNotificationManager> { PushNotificationManagerImp(get(), get(), get(), get()) }
            single {
                val res = androidContext().resources
                // ANDROID_ID can be null, in which case the device id falls back to the literal
                // "android"; the XMPP debugger stays off.
                val config = ChatConnectionConfig(
                    xmppHost = res.getString(R.string.melrivo_chat_xmpp_host),
                    xmppPort = res.getInteger(R.integer.melrivo_chat_xmpp_port),
                    enableDebugger = false,
                    xmppDomain = res.getString(R.string.melrivo_chat_xmpp_domain),
                    deviceIdRes = Settings.Secure.getString(androidContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "android",
                )
                XmppManager.getInstance(androidContext(), XMPPTCPConnectionConfigurationWrapperImpl.getBuilder(config))
            }
            single { XmppRepository(get()) }
            viewModel {
                ChatViewModel(androidContext().getString(R.string.melrivo_chat_api_key), get(), get(), get(), get(), get(), get())
            }
        }
    }
}
