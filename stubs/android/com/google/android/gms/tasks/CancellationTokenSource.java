// Stand-in for Google Play services Tasks' CancellationTokenSource (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private volatile boolean cancelled;

    private final CancellationToken token = new CancellationToken() {
        @Override
        public boolean isCancellationRequested() {
            return cancelled;
        }
    };

    public CancellationToken getToken() {
        return token;
    }

    /**
     * Only sets the flag; unlike the library's cancel, no cancel listeners are run.
     */
    public void cancel() {
        cancelled = true;
    }
}
