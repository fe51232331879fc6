// Stand-in for Google Play services (com.google.android.gms:play-services-base), which can't run here.
package com.google.android.gms.common.api;

public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public abstract boolean isDone();

    public abstract R get();
}
