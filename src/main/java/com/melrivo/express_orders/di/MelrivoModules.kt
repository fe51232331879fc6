package com.melrivo.express_orders.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Bindings of the other Melrivo modules that the orders module uses. */
@Module
@InstallIn(SingletonComponent::class)
class MelrivoModules
