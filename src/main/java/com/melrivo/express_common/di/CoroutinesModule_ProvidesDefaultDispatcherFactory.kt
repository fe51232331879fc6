/*
 * Sets up the dark store singleton. It stores the given Retrofit, then creates the Room database,
 * preferences data store, articles repository and Gson only while each is still null. Later calls
 * reuse those and replace only the Retrofit reference.
 */
package com.melrivo.express_common.di

import android.content.Context
import androidx.compose.ui.node.dataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.google.gson.Gson
import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.database.AppDatabase
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.`DataStoreContainer$init$1` as DataStoreInit1
import com.melrivo.darkstore.di.containers.`DataStoreContainer$init$2` as DataStoreInit2
import com.melrivo.darkstore.di.containers.MelrivoDarkStoreContainer
import com.melrivo.darkstore.repository.ArticlesRepoImpl
import retrofit2.Retrofit

public class CoroutinesModule_ProvidesDefaultDispatcherFactory {

  public companion object {
    // Sets up the dark store module: retrofit, database, preferences data store, articles repository and Gson.
    @JvmStatic
    public fun provideDarkstoreModule(context: Context, retrofit: Retrofit): MelrivoExpressDarkStore {
      // This is the object itself, not a copy; it is configured below and returned at the end.
      val store = MelrivoExpressDarkStore
      MelrivoExpressDarkStore.retrofit = retrofit
      if (DataBaseContainer.appDatabase == null) {
        val builder = Room.databaseBuilder(context, AppDatabase::class.java, "melrivo_dark_store.db")
        // A version 2 database is migrated to 3, and a downgrade drops and recreates the database
        // instead of failing.
        builder.addMigrations(AppDatabase.MIGRATION_2_3)
        builder.fallbackToDestructiveMigrationOnDowngrade()
        DataBaseContainer.appDatabase = builder.build()
      }
      if (dataStore == null) {
        // A corrupted preferences file is replaced using the handler from DataStoreInit1, while
        // DataStoreInit2 supplies the file from the context.
        dataStore = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(DataStoreInit1.INSTANCE),
            produceFile = DataStoreInit2(context),
        )
      }
      // Reuse the container's repository so the container and MelrivoExpressDarkStore always share
      // one instance.
      var articlesRepo = MelrivoDarkStoreContainer.articlesRepo
      if (articlesRepo == null) {
        // Built on the product DAO from DataBaseContainer, then saved back to the container.
        articlesRepo = ArticlesRepoImpl(DataBaseContainer.getProductDao())
        MelrivoDarkStoreContainer.articlesRepo = articlesRepo
      }
      MelrivoExpressDarkStore.articlesRepo = articlesRepo
      if (MelrivoDarkStoreContainer.gson == null) {
        MelrivoDarkStoreContainer.gson = Gson()
      }
      return store
    }
  }
}
