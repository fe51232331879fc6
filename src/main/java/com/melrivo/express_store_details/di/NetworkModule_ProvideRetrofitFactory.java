/*
 * Builds the store-details Retrofit from the one held by MelrivoExpressStoreDetails.INSTANCE. It
 * keeps that Retrofit's other settings but replaces its JSON conversion with a Moshi setup that
 * includes ProductUnitResponseAdapter. Each get() builds a new Retrofit, and the call throws while
 * the instance is unset.
 */
package com.melrivo.express_store_details.di;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.melrivo.express_store_details.MelrivoExpressStoreDetails;
import com.melrivo.express_store_details.data.remote.models.ProductUnitResponseAdapter;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
    private final NetworkModule module;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static Retrofit provideRetrofit(NetworkModule networkModule) {
        networkModule.getClass();
        MelrivoExpressStoreDetails melrivoExpressStoreDetails = MelrivoExpressStoreDetails.INSTANCE;
        if (melrivoExpressStoreDetails == null) {
            throw new RuntimeException("MelrivoExpressStoreDetails isn't initialized yet.");
        }
        Retrofit retrofit = melrivoExpressStoreDetails.retrofit;
        retrofit.getClass();
        Retrofit.Builder builder = retrofit.newBuilder();
        // Clearing first makes Moshi the only converter. Converters are tried in order, so an
        // inherited one that accepts a type would otherwise be used before Moshi.
        builder.converterFactories().clear();
        // The custom adapter is registered ahead of the reflective Kotlin factory, and addLast
        // keeps that factory as the fallback for every other type.
        builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new ProductUnitResponseAdapter()).addLast(new KotlinJsonAdapterFactory()).build()));
        return builder.build();
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideRetrofit(this.module);
    }
}
