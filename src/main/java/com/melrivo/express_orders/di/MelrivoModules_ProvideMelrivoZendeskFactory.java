package com.melrivo.express_orders.di;

import com.melrivo.express_orders.MelrivoExpressOrders;
import com.melrivo.zendesk.ZendeskModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MelrivoModules_ProvideMelrivoZendeskFactory implements Provider {
    private final MelrivoModules module;

    public MelrivoModules_ProvideMelrivoZendeskFactory(MelrivoModules melrivoModules) {
        this.module = melrivoModules;
    }

    /**
     * Returns the Zendesk module owned by the shared MelrivoExpressOrders instead of building one,
     * so every injection point gets the same object. Throws before that instance is set up.
     */
    public static ZendeskModule provideMelrivoZendesk(MelrivoModules melrivoModules) {
        melrivoModules.getClass();
        MelrivoExpressOrders melrivoExpressOrders = MelrivoExpressOrders.INSTANCE;
        if (melrivoExpressOrders != null) {
            ZendeskModule zendeskModule = melrivoExpressOrders.zendesk;
            Preconditions.checkNotNullFromProvides(zendeskModule);
            return zendeskModule;
        }
        throw new RuntimeException("MelrivoExpressOrders isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public ZendeskModule get() {
        return provideMelrivoZendesk(this.module);
    }
}
