package com.melrivo.darkstore.repositories

import com.melrivo.darkstore.utils.Resource
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/** Turns a failed server call into its Resource: the HTTP status, 0 without one, or cancelled. */
object NetworkHelper {
    fun handleThrowable(e: Exception): Resource<Nothing> = when (e) {
        is CancellationException -> Resource.Cancelled
        is HttpException -> Resource.Failure(e.code())
        else -> Resource.Failure(0)
    }
}
