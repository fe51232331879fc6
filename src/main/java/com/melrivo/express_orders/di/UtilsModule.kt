package com.melrivo.express_orders.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Utility bindings of the orders module. */
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule
