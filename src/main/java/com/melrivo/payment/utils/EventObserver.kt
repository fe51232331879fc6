package com.melrivo.payment.utils

import androidx.lifecycle.Observer

/** A value a LiveData hands out once (a navigation or a message), not again on re-observation. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/** Observes an Event LiveData, running the block once per event. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
