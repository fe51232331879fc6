/*
 * Gives the orders module its Retrofit, built from the host's Retrofit held by
 * MelrivoExpressOrders.INSTANCE with Moshi as the only converter. The static method does the work,
 * and get() calls it with the stored module.
 */
package com.melrivo.express_orders.di;

import com.melrivo.express_orders.MelrivoExpressOrders;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
    private final NetworkModule module;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    /** The host's Retrofit (base URL, HTTP client) with Moshi reading the orders' JSON. */
    public static Retrofit provideRetrofit(NetworkModule networkModule) {
        // getClass() on a null module throws NullPointerException, so a null argument fails here.
        networkModule.getClass();
        MelrivoExpressOrders melrivoExpressOrders = MelrivoExpressOrders.INSTANCE;
        // The MelrivoExpressOrders constructor sets INSTANCE, so a call made before any is built
        // throws here.
        if (melrivoExpressOrders == null) {
            throw new RuntimeException("MelrivoExpressOrders isn't initialized yet.");
        }
        Retrofit.Builder builder = melrivoExpressOrders.retrofit.newBuilder();
        // Clearing the host's converters makes Moshi the only one. Its Kotlin reflection adapter,
        // added last, also reads classes that have no generated adapter.
        builder.converterFactories().clear();
        builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build()));
        return builder.build();
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        // Each call builds a new Retrofit from the current INSTANCE.
        return provideRetrofit(this.module);
    }
}
