package com.melrivo.express_store_explore.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Utility bindings of the store_explore module. */
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule
