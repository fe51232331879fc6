package com.melrivo.express_cart.di;

import com.melrivo.express_cart.MelrivoExpressCart;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideImagesBaseUrlFactory implements Provider {
    private final UtilsModule module;

    public UtilsModule_ProvideImagesBaseUrlFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    /**
     * Returns the image base URL held by the shared MelrivoExpressCart. Throws if that instance is
     * not set up yet, and a null URL is rejected too.
     */
    public static String provideImagesBaseUrl(UtilsModule utilsModule) {
        utilsModule.getClass();
        MelrivoExpressCart melrivoExpressCart = MelrivoExpressCart.INSTANCE;
        if (melrivoExpressCart != null) {
            String str = melrivoExpressCart.imagesBaseUrl;
            Preconditions.checkNotNullFromProvides(str);
            return str;
        }
        throw new RuntimeException("MelrivoExpressCart isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideImagesBaseUrl(this.module);
    }
}
