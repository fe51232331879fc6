/*
 * Represents an operation's state: success with data, failure with an optional message, a thrown
 * error, loading, or nothing. map converts the payload and keeps the state. suspendResultFlatMap
 * turns the state into a Kotlin Result.
 */
package com.melrivo.express_common.data

sealed class Resource<T> {
    data class Success<T>(val data: T) : Resource<T>()
    class Fail<T>(val message: String? = null) : Resource<T>()
    data class Error<T>(val throwable: Throwable) : Resource<T>()
    class Loading<T> : Resource<T>()
    class None<T> : Resource<T>()


    /**
     * Runs function only on Success, and anything it throws is caught as a failure. Loading and
     * None become failures holding a bare Exception.
     */
    suspend fun <R> suspendResultFlatMap(function: suspend (t: T) -> R): Result<R> {
        return when (this) {
            is Error -> Result.failure(throwable)
            is Loading -> Result.failure(Exception())
            is Success -> {
                try {
                    Result.success(function(data))
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
            is None -> Result.failure(Exception())
            is Fail -> {
                Result.failure(Throwable(this.message))
            }
        }
    }

    fun <R> map(transform: (T) -> R): Resource<R> {
        // Non-success states are rebuilt rather than cast, so each carries the new type R.
        return when (this) {
            is Error -> Error(this.throwable)
            is Loading -> Loading()
            is Success -> Success(transform(data))
            is None -> None()
            is Fail -> Fail(this.message)
        }
    }
}
