package com.melrivo.darkstore.utils

/** The outcome of a load: its value, a failure with its code (6: nothing found), or cancelled. */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(val code: Int) : Resource<Nothing>()
    object Cancelled : Resource<Nothing>()
}
