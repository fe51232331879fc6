package com.melrivo.express_cart.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Network bindings of the cart module. */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
