/*
 * Base activity that injects SelectAddressActivity when its context becomes available and supplies
 * the dependency component for it. The constructor registers a listener. On the first
 * onContextAvailable call, the listener sets injected, casts generatedComponent() to
 * SelectAddressActivity_GeneratedInjector and calls injectSelectAddressActivity on this.
 * generatedComponent lazily builds one ActivityComponentManager that every later call reuses.
 * getDefaultViewModelProviderFactory wraps the superclass default factory through
 * DefaultViewModelFactories.getActivityFactory.
 */
package com.melrivo.express_address.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SelectAddressActivity extends AppCompatActivity implements GeneratedComponentManager {

    public Hilt_SelectAddressActivity() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public final void onContextAvailable(Context context) {
                        // The flag limits injection to one run per instance, even if the listener
                        // fires again.
                        if (!injected) {
                            injected = true;
                            ((SelectAddressActivity_GeneratedInjector) generatedComponent()).injectSelectAddressActivity((SelectAddressActivity) Hilt_SelectAddressActivity.this);
                        }
                    }
                });
    }

    // Component management
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking for thread-safety
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager. Because the field is volatile, the assigned reference
                // is visible to the unlocked first check.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public boolean injected = false;
}
