package com.melrivo.express_account.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the account module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
