package com.food.client.utils;

/**
 * Told by the location helper how a location request ended: no fix ({@link #onError()}) or a
 * fix to use where no delivery place was named yet ({@link #setDefaultLocation()}).
 */
public interface ErrorListener {
    void onError();

    void setDefaultLocation();
}
