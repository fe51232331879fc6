package com.melrivo.express_payment.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the payment module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
