/*
 * Builds the store-explore Retrofit from the one stored on MelrivoExpressStoreExplore.INSTANCE. It
 * keeps that Retrofit's other settings but replaces its converters with a Moshi setup that parses
 * DisplayName through DisplayNameAdapter. The call throws while the instance is unset, and each
 * get() builds a fresh Retrofit.
 */
package com.melrivo.express_store_explore.di;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.melrivo.express_store_explore.MelrivoExpressStoreExplore;
import com.melrivo.express_store_explore.data.remote.models.DisplayName;
import com.melrivo.express_store_explore.data.remote.models.DisplayNameAdapter;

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
        MelrivoExpressStoreExplore melrivoExpressStoreExplore = MelrivoExpressStoreExplore.INSTANCE;
        if (melrivoExpressStoreExplore == null) {
            throw new RuntimeException("MelrivoExpressStoreExplore isn't initialized yet.");
        }
        Retrofit retrofit = melrivoExpressStoreExplore.retrofit;
        retrofit.getClass();
        Retrofit.Builder builder = retrofit.newBuilder();
        // Removes the inherited converters so that Moshi alone turns response bodies into objects;
        // otherwise an earlier converter would be tried first.
        builder.converterFactories().clear();
        // The adapter is bound to the exact DisplayName type. addLast keeps the reflective Kotlin
        // factory behind it for all other classes.
        builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(DisplayName.class, new DisplayNameAdapter()).addLast(new KotlinJsonAdapterFactory()).build()));
        return builder.build();
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideRetrofit(this.module);
    }
}
