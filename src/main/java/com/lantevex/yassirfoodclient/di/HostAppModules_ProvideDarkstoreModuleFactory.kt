/*
 * Configures the dark-store module, which is a singleton object, along with the process-wide
 * containers it reads, then returns that same object. It gives the module its own Retrofit that
 * adds a user-id header. It then creates the Room database, preferences DataStore, articles
 * repository and Gson instance, each only when not already present. The repository needs the
 * database to exist first.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.food.client.session.SessionManager
import com.google.gson.Gson
import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.database.AppDatabase
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.DataStoreContainer
import com.melrivo.darkstore.di.containers.MelrivoDarkStoreContainer
import com.melrivo.darkstore.repository.ArticlesRepoImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class HostAppModules_ProvideDarkstoreModuleFactory {
    companion object {
        @JvmStatic
        fun provideDarkstoreModule(context: Context, retrofit: Retrofit): MelrivoExpressDarkStore {
            // Every piece of state set below lives on shared objects. The null checks keep one
            // instance each per process, however many times this factory runs.
            // The module calls its server as the signed-in user (its most purchased products are the user's).
            MelrivoExpressDarkStore.apply {
                // Derives a new Retrofit and OkHttp client from the shared ones and leaves the
                // shared instances untouched. The cast requires the call factory to be an
                // OkHttpClient. Unlike the containers below, this is replaced on every call. The
                // session is read per request, so the header follows sign-in and sign-out.
                this.retrofit = retrofit.newBuilder().client((retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                        .header("Melrivo-User-Id", SessionManager(context).user?.userId.orEmpty()).build())
                }.build()).build()
            }
            if (DataBaseContainer.appDatabase == null) {
                // Registers migration 2 to 3. A downgrade drops and recreates the database, losing
                // its rows, and an upgrade path without a migration throws when the database is
                // opened.
                DataBaseContainer.appDatabase =
                    Room.databaseBuilder(context, AppDatabase::class.java, "melrivo_dark_store.db")
                        .addMigrations(AppDatabase.MIGRATION_2_3)
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
            }

            if (DataStoreContainer.dataStore == null) {
                // If the preferences file is corrupt, it is replaced with empty preferences so
                // that reads do not fail.
                DataStoreContainer.dataStore =
                    PreferenceDataStoreFactory.create(
                        corruptionHandler =
                            ReplaceFileCorruptionHandler(
                                produceNewData = {
                                    emptyPreferences()
                                },
                            ),
                    ) {
                        // Evaluated lazily by DataStore to locate its backing file.
                        context.preferencesDataStoreFile(DataStoreContainer.DATASTORE_NAME)
                    }
            }

            // Reuses the stored repository if present. Otherwise it builds one on the product DAO
            // of the database created above and stores it.
            val articlesRepo =
                MelrivoDarkStoreContainer.articlesRepo
                    ?: ArticlesRepoImpl(
                        DataBaseContainer.getProductDao(),
                    ).also { MelrivoDarkStoreContainer.articlesRepo = it }
            // Assigned on every call so the module always points at the container's repository.
            MelrivoExpressDarkStore.articlesRepo = articlesRepo

            if (MelrivoDarkStoreContainer.gson == null) {
                MelrivoDarkStoreContainer.gson = Gson()
            }
            return MelrivoExpressDarkStore
        }
    }
}
