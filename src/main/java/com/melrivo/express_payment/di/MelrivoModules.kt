package com.melrivo.express_payment.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Bindings of the other Melrivo modules that the payment module uses. */
@Module
@InstallIn(SingletonComponent::class)
class MelrivoModules
