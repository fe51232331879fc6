package com.melrivo.express_offers.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Utility bindings of the offers module. */
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule
