/*
 * Provider that builds a new DefaultDurationProvider on each get call. InstanceHolder keeps one
 * shared factory, created when that class is first used.
 */
package com.stripe.android.core.utils;

import javax.inject.Provider;

public final class DefaultDurationProvider_Factory implements Provider {
    @Override
    public final Object get() {
        return new DefaultDurationProvider();
    }

    public static final class InstanceHolder {
        public static final DefaultDurationProvider_Factory INSTANCE = new DefaultDurationProvider_Factory();
    }
}
