package com.melrivo.express_address.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the address module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
