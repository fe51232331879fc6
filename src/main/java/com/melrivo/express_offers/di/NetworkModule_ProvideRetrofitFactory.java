/*
 * Dagger provider for the offers feature's Retrofit. Each get() reads the Retrofit stored on
 * MelrivoExpressOffers.INSTANCE and returns that object unchanged, so injection has to happen
 * after that instance and its retrofit field are set.
 */
package com.melrivo.express_offers.di;

import com.melrivo.express_offers.MelrivoExpressOffers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
    private final NetworkModule module;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static Retrofit provideRetrofit(NetworkModule networkModule) {
        // This is only a null check on the module; a null argument throws NullPointerException
        // before the singleton is read.
        networkModule.getClass();
        MelrivoExpressOffers melrivoExpressOffers = MelrivoExpressOffers.INSTANCE;
        // Before MelrivoExpressOffers is set up there is nothing to return, so this throws rather
        // than injecting null.
        if (melrivoExpressOffers != null) {
            Retrofit retrofit = melrivoExpressOffers.retrofit;
            Preconditions.checkNotNullFromProvides(retrofit);
            return retrofit;
        }
        throw new RuntimeException("MelrivoExpressOffers isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideRetrofit(this.module);
    }
}
