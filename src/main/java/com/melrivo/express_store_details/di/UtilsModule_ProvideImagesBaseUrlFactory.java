package com.melrivo.express_store_details.di;

import com.melrivo.express_store_details.MelrivoExpressStoreDetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideImagesBaseUrlFactory implements Provider {
    private final UtilsModule module;

    public UtilsModule_ProvideImagesBaseUrlFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    /**
     * Returns the image base URL held by the shared MelrivoExpressStoreDetails. Throws if that
     * instance is not set up yet, and a null URL is also rejected.
     */
    public static String provideImagesBaseUrl(UtilsModule utilsModule) {
        utilsModule.getClass();
        MelrivoExpressStoreDetails melrivoExpressStoreDetails = MelrivoExpressStoreDetails.INSTANCE;
        if (melrivoExpressStoreDetails != null) {
            String str = melrivoExpressStoreDetails.imagesBaseUrl;
            Preconditions.checkNotNullFromProvides(str);
            return str;
        }
        throw new RuntimeException("MelrivoExpressStoreDetails isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideImagesBaseUrl(this.module);
    }
}
