package com.melrivo.express_common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Utility bindings of the common module. */
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule
