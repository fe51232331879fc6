package com.melrivo.express_cart.di;

import com.melrivo.express_cart.MelrivoExpressCart;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
    private final NetworkModule module;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static Retrofit provideRetrofit(NetworkModule networkModule) {
        // Throws NullPointerException on a null module. The module is not otherwise used.
        networkModule.getClass();
        MelrivoExpressCart melrivoExpressCart = MelrivoExpressCart.INSTANCE;
        // Before MelrivoExpressCart is set up there is nothing to return, so this throws rather
        // than injecting null.
        if (melrivoExpressCart != null) {
            Retrofit retrofit = melrivoExpressCart.retrofit;
            Preconditions.checkNotNullFromProvides(retrofit);
            // The host's Retrofit (base URL, HTTP client) with Moshi reading the cart's JSON.
            Retrofit.Builder builder = retrofit.newBuilder();
            builder.converterFactories().clear();
            builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build()));
            return builder.build();
        }
        throw new RuntimeException("MelrivoExpressCart isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideRetrofit(this.module);
    }
}
