/*
 * Provider for the MelrivoChat held by the MelrivoExpressOrders singleton. get() delegates to the
 * static provideMelrivoChat, which reads MelrivoExpressOrders.INSTANCE afresh on each call, so it
 * returns whichever chat is set at that moment.
 */
package com.melrivo.express_orders.di;

import com.melrivo.android.chat.MelrivoChat;
import com.melrivo.express_orders.MelrivoExpressOrders;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MelrivoModules_ProvideMelrivoChatFactory implements Provider {
    private final MelrivoModules module;

    public MelrivoModules_ProvideMelrivoChatFactory(MelrivoModules melrivoModules) {
        this.module = melrivoModules;
    }

    public static MelrivoChat provideMelrivoChat(MelrivoModules module) {
        // getClass() makes a null module throw NullPointerException before the singleton is read.
        module.getClass();
        MelrivoExpressOrders instance = MelrivoExpressOrders.INSTANCE;
        // MelrivoExpressOrders.INSTANCE must be set before this call. A null melrivoChat fails the
        // precondition check instead.
        if (instance != null) {
            MelrivoChat melrivoChat = instance.melrivoChat;
            Preconditions.checkNotNullFromProvides(melrivoChat);
            return melrivoChat;
        }
        throw new RuntimeException("MelrivoExpressOrders isn't initialized yet.");
    }

    @Override // javax.inject.Provider
    public MelrivoChat get() {
        return provideMelrivoChat(this.module);
    }
}
