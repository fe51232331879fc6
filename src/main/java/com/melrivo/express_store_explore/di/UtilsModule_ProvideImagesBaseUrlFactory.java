package com.melrivo.express_store_explore.di;

import com.melrivo.express_store_explore.MelrivoExpressStoreExplore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideImagesBaseUrlFactory implements Provider {
    private final UtilsModule module;

    public UtilsModule_ProvideImagesBaseUrlFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    /**
     * Returns the image base URL held by the shared MelrivoExpressStoreExplore. Throws if that
     * instance is not set up yet, and a null URL is also rejected.
     */
    public static String provideImagesBaseUrl(UtilsModule utilsModule) {
        utilsModule.getClass();
        MelrivoExpressStoreExplore melrivoExpressStoreExplore = MelrivoExpressStoreExplore.INSTANCE;
        if (melrivoExpressStoreExplore != null) {
            String str = melrivoExpressStoreExplore.imagesBaseUrl;
            Preconditions.checkNotNullFromProvides(str);
            return str;
        }
        throw new RuntimeException("MelrivoExpressStoreExplore isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideImagesBaseUrl(this.module);
    }
}
