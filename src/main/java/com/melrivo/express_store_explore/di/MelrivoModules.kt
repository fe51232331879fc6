package com.melrivo.express_store_explore.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Bindings of the other Melrivo modules that the store_explore module uses. */
@Module
@InstallIn(SingletonComponent::class)
class MelrivoModules
