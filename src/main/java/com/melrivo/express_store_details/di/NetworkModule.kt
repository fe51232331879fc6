package com.melrivo.express_store_details.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the store_details module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
