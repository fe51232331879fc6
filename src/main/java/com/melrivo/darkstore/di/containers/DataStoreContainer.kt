package com.melrivo.darkstore.di.containers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The dark store's preferences (settings and the open store's credentials), set by the host's provider. */
object DataStoreContainer {
    const val DATASTORE_NAME = "melrivo_dark_store_preferences"

    @JvmField
    var dataStore: DataStore<Preferences>? = null
}
