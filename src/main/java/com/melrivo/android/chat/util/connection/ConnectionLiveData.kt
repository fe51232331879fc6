package com.melrivo.android.chat.util.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** true while the device has a network, false once it loses it; follows the default network while observed. */
class ConnectionLiveData(context: Context) : LiveData<Boolean?>() {
    private val connectivityManager = DoesNetworkHaveInternet.getConnectivityManager(context)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() = connectivityManager.registerDefaultNetworkCallback(callback)

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
}
