// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): already
// completed tasks, as the stand-ins of Firebase and Play services hand out. Listeners are posted
// to the main thread, as in the library.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Done<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;
        private final Handler main = new Handler(Looper.getMainLooper());

        Done(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }

        @Override public boolean isSuccessful() { return exception == null; }

        @Override public TResult getResult() {
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override public Exception getException() { return exception; }

        @Override public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            main.post(() -> listener.onComplete(this));
            return this;
        }

        @Override public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            if (exception == null) main.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
            // Skips only a finishing or destroyed activity, whereas Play services drops the
            // listener once the activity stops.
            if (exception == null) main.post(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) listener.onSuccess(result);
            });
            return this;
        }

        @Override public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) main.post(() -> listener.onFailure(exception));
            return this;
        }
    }
}
