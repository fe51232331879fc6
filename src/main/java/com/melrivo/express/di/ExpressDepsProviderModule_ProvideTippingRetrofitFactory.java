package com.melrivo.express.di;

import com.melrivo.express.MelrivoExpress;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExpressDepsProviderModule_ProvideTippingRetrofitFactory implements Provider {

    /**
     * Reuses the Retrofit held by the shared MelrivoExpress instance. Calling this before that
     * instance exists throws instead of returning null.
     */
    public static Retrofit provideTippingRetrofit() {
        MelrivoExpress melrivoExpress = MelrivoExpress.Companion.getInstance();
        if (melrivoExpress != null) {
            Retrofit retrofit = melrivoExpress.getRetrofit();
            Preconditions.checkNotNullFromProvides(retrofit);
            return retrofit;
        }
        throw new RuntimeException("MelrivoExpress isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideTippingRetrofit();
    }
}
