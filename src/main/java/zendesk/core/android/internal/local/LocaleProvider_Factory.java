/*
 * Supplies LocaleProvider instances to dependency injection, taking the Context from an injected
 * provider.
 */
package zendesk.core.android.internal.local;

import android.content.Context;

import javax.inject.Provider;

public final class LocaleProvider_Factory implements Provider {
    public final Provider<Context> contextProvider;

    public LocaleProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The context is looked up again on every call, and a new LocaleProvider is returned each
        // time.
        Context context = this.contextProvider.get();
        return new LocaleProvider(context);
    }
}
