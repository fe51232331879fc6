package com.melrivo.express_favorites.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the favorites module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
