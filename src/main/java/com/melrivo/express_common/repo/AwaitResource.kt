package com.melrivo.express_common.repo

import com.google.android.gms.tasks.Task
import com.melrivo.express_common.data.Resource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for a Play-services task: its result as Success, its failure as Error. */
suspend fun <T> Task<T>.awaitResource(): Resource<T> = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        continuation.resume(
            if (task.isSuccessful) Resource.Success(task.result)
            else Resource.Error(task.exception ?: IllegalStateException("Task failed"))
        )
    }
}
