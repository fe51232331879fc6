package com.melrivo.darkstore

import com.melrivo.darkstore.interactor.MelrivoExpressDarkStoreEventCallback
import com.melrivo.darkstore.repository.ArticlesRepoImpl
import retrofit2.Retrofit

/**
 * The dark-store (grocery) module; one per process. The host sets it up before use
 * (HostAppModules_ProvideDarkstoreModuleFactory) and registers its callback, through which the
 * module hands its cart changes, store state and analytics to the host.
 */
object MelrivoExpressDarkStore {
    lateinit var retrofit: Retrofit
    lateinit var articlesRepo: ArticlesRepoImpl
    var eventCallback: MelrivoExpressDarkStoreEventCallback? = null
}
