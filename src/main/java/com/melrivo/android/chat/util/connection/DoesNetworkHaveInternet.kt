/*
 * Helpers that probe and classify the device's network connection. execute tests real reachability
 * by opening a TCP connection to a public DNS server on port 53 with a three-second timeout. The
 * other methods read Android system services instead: getConnectivityManager feeds
 * getNetworkCapabilities, which isFairConnection and isOnline both build on, while
 * getInternetStatus ranks a legacy network type and subtype. No state is kept, so each call
 * queries the services afresh.
 */
package com.melrivo.android.chat.util.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import java.io.IOException
import java.net.InetSocketAddress

import javax.net.SocketFactory

object DoesNetworkHaveInternet {

    // Make a socket connection to 8.8.8.8 (Google DNS)
    fun execute(socketFactory: SocketFactory): Boolean {
        return try {
            // A null socket is turned into an IOException so it lands in the same false branch as
            // a failed connect.
            val socket = socketFactory.createSocket() ?: throw IOException("Socket is null.")
            // The 3000 ms timeout bounds how long the calling thread blocks when the host is
            // unreachable.
            socket.connect(InetSocketAddress("8.8.8.8", 53), 3000)
            socket.close()
            true
        } catch (e: IOException) {
            // Only IOException, including a connect timeout, maps to false; other exception types
            // propagate to the caller.
            false
        }
    }

    fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Ranks a connection 0 to 3. Wi-Fi RSSI is bucketed into five levels (0 to 4): levels 0 and 1
     * give 2, levels 2 to 4 give 3. Mobile subtypes in the first group give 1, those in the second
     * group give 3, and any other subtype or network type gives 0.
     */
    fun getInternetStatus(type: Int, subType: Int, context: Context): Int {
        return when (type) {
            ConnectivityManager.TYPE_WIFI -> if (WifiManager.calculateSignalLevel((context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi, 5) < 2) 2 else 3
            ConnectivityManager.TYPE_MOBILE -> when (subType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> 1
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> 3
                else -> 0
            }
            else -> 0
        }
    }

    fun getNetworkCapabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = getConnectivityManager(context)
        // The result is nullable and may be null when there is no active network.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

    fun isFairConnection(context: Context?): Boolean {
        context ?: return false

        val netCapabilities = getNetworkCapabilities(context.applicationContext)
        // linkDownstreamBandwidthKbps is a non-null Int, so this is true exactly when the active
        // network's capabilities could be read.
        return netCapabilities?.linkDownstreamBandwidthKbps != null
    }

    fun isOnline(context: Context): Boolean {
        val connectivityManager = getConnectivityManager(context)
        // True only for cellular, Wi-Fi or Ethernet transport; missing capabilities fall through
        // to false.
        return getNetworkCapabilities(context)?.run {
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
            ?: false
    }
}
