package com.melrivo.express_search.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the search module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
