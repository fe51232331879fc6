package app.main.core.errors;

/** A screen told that a request or a location fix failed. */
public interface ErrorCallback {
    void onError();
}
