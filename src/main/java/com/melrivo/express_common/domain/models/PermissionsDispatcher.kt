package com.melrivo.express_common.domain.models

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Asks the user for permissions from the express screen showing now: the screen registers itself
 * in its onCreate ([registerActivity]); [request] then shows the system's question on it.
 */
@Singleton
class PermissionsDispatcher @Inject constructor() {
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var pending: ((Boolean) -> Unit)? = null

    /** Must be called before the activity starts; it is forgotten once destroyed. */
    fun registerActivity(activity: ComponentActivity) {
        val registered = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val answer = pending
            pending = null
            answer?.invoke(results.values.any { it })
        }
        launcher = registered
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (launcher === registered) launcher = null
            }
        })
    }

    /** [onResult] hears whether one of the permissions was given (no, when no screen is registered). */
    fun request(permissions: Array<String>, onResult: (Boolean) -> Unit) {
        val registered = launcher ?: return onResult(false)
        pending = onResult
        registered.launch(permissions)
    }
}
