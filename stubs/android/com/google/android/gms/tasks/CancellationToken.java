// Stand-in for Google Play services Tasks' CancellationToken (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();
}
