package com.melrivo.mobile_services.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/** A map that follows its screen's lifecycle (MelrivoMap); a position on it is a [Position]. */
interface Map : LifecycleObserver {
    data class Position(val lat: Double, val lng: Double)

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {}
}
