/*
 * Dagger provider that returns MelrivoExpressDarkStore.INSTANCE rather than building an object, so
 * get() and the static method both return that same object; the module argument is only
 * null-checked.
 */
package com.melrivo.express.darkstore.di;

import com.melrivo.darkstore.MelrivoExpressDarkStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MelrivoModules_ProvideMelrivoDarkstoreFactory implements Provider {
    private final MelrivoModules modules;

    public MelrivoModules_ProvideMelrivoDarkstoreFactory(MelrivoModules modules) {
        this.modules = modules;
    }

    public static MelrivoExpressDarkStore provideMelrivoDarkstore(MelrivoModules modules) {
        modules.getClass();
        MelrivoExpressDarkStore melrivoExpressDarkStore = MelrivoExpressDarkStore.INSTANCE;
        // If the INSTANCE field is still null, this throws NullPointerException rather than
        // injecting null.
        Preconditions.checkNotNullFromProvides(melrivoExpressDarkStore);
        return melrivoExpressDarkStore;
    }

    @Override // javax.inject.Provider
    public MelrivoExpressDarkStore get() {
        return provideMelrivoDarkstore(this.modules);
    }
}
