package com.melrivo.darkstore.di.containers

import com.google.gson.Gson
import com.melrivo.darkstore.repository.ArticlesRepoImpl

/** The module's shared articles repository and Gson, set by the host's provider. */
object MelrivoDarkStoreContainer {
    @JvmField
    var articlesRepo: ArticlesRepoImpl? = null

    @JvmField
    var gson: Gson? = null
}
