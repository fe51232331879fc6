/*
 * Unwraps a sandwich ApiResponse into its data, throwing a RuntimeException from an error's string
 * form or rethrowing a failure's exception.
 */
@file:JvmName("ClassLoaderUtils")

package io.sentry.util

import com.skydoves.sandwich.ApiResponse

fun <T> ApiResponse<T>.getOrThrow(): T {
    return when (this) {
        is ApiResponse.Success -> this.data
        is ApiResponse.Failure.Error -> {
            throw RuntimeException(this.toString())
        }
        is ApiResponse.Failure.Exception -> {
            throw exception
        }
    }
}
