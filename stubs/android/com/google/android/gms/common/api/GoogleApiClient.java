// Stand-in for Google Play services (com.google.android.gms:play-services-base), which can't run here.
// The client connects at once (nothing to bind to) and tells its ConnectionCallbacks on the main
// thread; the APIs it was built with answer through their own stand-ins.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GoogleApiClient {
    public abstract Context getContext();

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Api.ApiOptions> apis = new LinkedHashMap<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.put(api, null);
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The listener is dropped, so nothing ever hears of a failed connection, unlike the
            // library, which registers it for connection failures.
            return this;
        }

        /** The client is connected now and for the activity's life. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            // The activity and listener go unused, and nothing disconnects when the activity
            // stops, unlike the library, which connects and disconnects the client with the
            // activity's lifecycle.
            autoManage = true;
            return this;
        }

        public GoogleApiClient build() {
            Client client = new Client(context, apis, callbacks);
            if (autoManage) client.connect();
            return client;
        }
    }

    private static final class Client extends GoogleApiClient {
        private final Context context;
        private final Map<Api<?>, Api.ApiOptions> apis;
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(Context context, Map<Api<?>, Api.ApiOptions> apis, List<ConnectionCallbacks> callbacks) {
            this.context = context;
            this.apis = apis;
            this.callbacks = callbacks;
        }

        @Override public Context getContext() { return context; }

        @Override public void connect() {
            if (connected) return;
            connected = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (connected) for (ConnectionCallbacks c : callbacks) c.onConnected(null);
            });
        }

        @Override public void disconnect() { connected = false; }

        @Override public boolean isConnected() { return connected; }
    }
}
