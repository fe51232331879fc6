/*
 * Owns one process-wide Smack TCP connection. It sets up stream management, a reply timeout,
 * automatic reconnection and periodic pings, and exposes connect, login and disconnect. Smack
 * callbacks arrive through the connection listener, which records the current state and pushes it
 * into a shared flow. A login listener registered beforehand hears success from the authenticated
 * callback or from an already-authenticated login, and failure from login's catch. Errors of the
 * four known Smack and I/O kinds are logged and swallowed, while any other exception is rethrown
 * to the caller.
 */
package com.melrivo.android.chat.xmpp_lib.helper

import com.melrivo.android.chat.xmpp_lib.util.Constant

import java.io.IOException

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.ping.PingManager

import timber.log.Timber

internal class XmppConnection private constructor(private var config: XMPPTCPConnectionConfiguration) : IxmppConnection {

    private var connection: XMPPTCPConnection =
        XMPPTCPConnection(config)

    private var userLoginListener: UserLoginListener? = null
    /**
     * Last state reported by the connection listener; it stays DISCONNECTED until the first
     * callback arrives.
     */
    var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    private val pingManager: PingManager =
        PingManager.getInstanceFor(connection)

    /**
     * This flow has no replay or buffer, so a subscriber sees only states emitted after it starts
     * collecting; read state or connectionState for the current value.
     */
    private val _stateFlow = MutableSharedFlow<ConnectionState>()
    val stateFlow: SharedFlow<ConnectionState> = _stateFlow


    init {
        Timber.d("init...")
        connection.apply {
            setUseStreamManagement(true)
            // Constant.TIME_OUT is 10000, so each reply wait gives up after 10 seconds.
            replyTimeout = Constant.TIME_OUT
        }
        setupReconnectionManager()
        // While connected, the server is pinged every 120 seconds.
        pingManager.pingInterval = 120
    }

    /**
     * Because this is declared after the init block, it is initialized only after init has run; it
     * is registered in connect, not at construction.
     */
    private val connectionListener = object : ConnectionListener {

        override fun authenticated(connection: XMPPConnection?, resumed: Boolean) {
            state = ConnectionState.AUTHENTICATED
            updateState(state)
            userLoginListener?.onSuccess()
        }

        override fun connected(connection: XMPPConnection?) {
            state = ConnectionState.CONNECTED
            updateState(state)
        }

        override fun connecting(connection: XMPPConnection?) {
            state = ConnectionState.CONNECTING
            updateState(state)
        }

        override fun connectionClosed() {
            state = ConnectionState.DISCONNECTED
            updateState(state)
        }

        override fun connectionClosedOnError(ex: Exception?) {
            state = ConnectionState.ERROR
            updateState(state)
        }
    }

    private fun setupReconnectionManager() {
        ReconnectionManager.getInstanceFor(connection).apply {
            enableAutomaticReconnection()
            setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
            setFixedDelay(5)
        }
        // This is a static switch, so it also applies to connections created afterwards, not only
        // to this one.
        ReconnectionManager.setEnabledPerDefault(true)
    }

    /**
     * The four listed types are only logged; any other exception escapes to the caller of connect,
     * disconnect or login.
     */
    private fun onConnectionError(ex: Exception) {
        when (ex) {
            is XMPPException -> {
                Timber.d(" XMPPException $ex")
            }
            is SmackException -> {
                Timber.d(" SmackException  $ex")
            }
            is IOException -> {
                Timber.d(" IOException  $ex")
            }
            is InterruptedException -> {
                Timber.d(" InterruptedException  $ex")
            }
            else -> {
                Timber.d(" onConnectionError --> THROWS->  $ex")
                throw ex
            }
        }
    }

    override fun addUserLoginListener(listener: UserLoginListener?) {
        this.userLoginListener = listener

    }

    override fun connect() {
        Timber.d("connect...")
        try {
            // An existing connection is dropped first, so connect always starts a fresh session.
            if (connection.isConnected) {
                disconnect()
            }
            connection.addConnectionListener(connectionListener)
            connection.connect()
        } catch (e: Exception) {
            onConnectionError(e)
        }
    }

    override fun disconnect() {
        Timber.d("disconnect ...")
        try {
            connection.disconnect()
        } catch (e: Exception) {
            onConnectionError(e)
        }
    }

    override fun getConnection() = connection

    override val connectionState get() = state

    fun getFrom() = connection.user?.asEntityBareJidString()

    fun isServerConnected(): Boolean {
        return try {
            // Waits up to 1500 ms for a reply without notifying ping-failure listeners; a missed
            // reply or any exception shuts the connection down at once and yields false.
            pingManager.pingMyServer(false, 1500L).also  {
                if(!it)
                    connection.instantShutdown()
            }
        } catch (e: Exception) {
            connection.instantShutdown()
            false
        }
    }

    override fun login(userId: String, userPassword: String) {
        Timber.d("login...")
        try {
            // Already authenticated: success is reported immediately and no credentials are sent
            // again.
            if(connection.isAuthenticated) {
                userLoginListener?.onSuccess()
            } else {
                if(!connection.isConnected) {
                    // connect swallows its own known errors, so a failed connect shows up only
                    // through whatever connection.login then throws.
                    connect()
                }
                connection.login(userId, userPassword)
            }
        } catch (e: Exception) {
            // The listener hears of the failure before onConnectionError, which may rethrow.
            userLoginListener?.onFailure(e)
            onConnectionError(e)
        }
    }

    fun removeUserLoginListener() {
        userLoginListener = null
    }


    fun updateState(state: ConnectionState) {
        // Blocks the calling thread, here a Smack callback thread, until every current collector
        // has received the value; with no collectors it returns at once.
        runBlocking {
            _stateFlow.emit(state)
        }
    }


    companion object {
        private var INSTANCE: XmppConnection? = null

        @Synchronized
        fun getInstance(config: XMPPTCPConnectionConfiguration): XmppConnection {
            if (INSTANCE == null) {
                Timber.d("getInstance...")
                INSTANCE = XmppConnection(config)
            }
            return INSTANCE as XmppConnection
        }
    }


}
