/*
 * Dagger provider that gives each injection the MelrivoHome held in the oneHome field of
 * MelrivoExpressStoreExplore.INSTANCE. The store-explore feature therefore shares that one object
 * rather than creating its own.
 */
package com.melrivo.express_store_explore.di;

import com.melrivo.express_store_explore.MelrivoExpressStoreExplore;
import com.melrivo.home.MelrivoHome;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MelrivoModules_ProvideMelrivoHomeFactory implements Provider {
    private final MelrivoModules module;

    public MelrivoModules_ProvideMelrivoHomeFactory(MelrivoModules module) {
        this.module = module;
    }

    /**
     * Returns the MelrivoHome owned by the shared MelrivoExpressStoreExplore. The argument is only
     * null-checked. Throws before that instance is set up.
     */
    public static MelrivoHome provideMelrivoHome(MelrivoModules module) {
        module.getClass();
        MelrivoExpressStoreExplore melrivoExpressStoreExplore = MelrivoExpressStoreExplore.INSTANCE;
        if (melrivoExpressStoreExplore != null) {
            MelrivoHome melrivoHome = melrivoExpressStoreExplore.oneHome;
            // A null oneHome field fails here with NullPointerException instead of being injected.
            Preconditions.checkNotNullFromProvides(melrivoHome);
            return melrivoHome;
        }
        throw new RuntimeException("MelrivoExpressStoreExplore isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public MelrivoHome get() {
        // Passes the module given at construction to the static method, which reads the singleton
        // again on every call.
        return provideMelrivoHome(this.module);
    }
}
