/*
 * Starts the real App that the manifest names, since this class sets no @Config application, and
 * checks what its startup wires together. The first test checks that wiring: the express module
 * and its static instance, the Hilt component it draws from, the Timber production tree and the
 * high-importance order notification channel. The second test sends a request through the express
 * module's OkHttp client to a local HttpServer. The handler records the headers it receives, and
 * the test checks the host-app values the client adds.
 */
package com.lantevex.yassirfoodclient.application

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.utils.TimberProductionTree
import com.melrivo.express.MelrivoExpress
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.EntryPointAccessors
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** The application as Android starts it: App from the manifest, its Hilt component, MelrivoExpress. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each use reads the application context afresh instead of holding it in a field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun appStartsWithItsComponentExpressModuleLoggingAndOrderChannel() {
        val express = app.expressModule
        assertSame(express, MelrivoExpress.instance)
        // The feature modules MelrivoExpress read come from the application's singleton component.
        val entryPoint = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java)
        // The entry point is the generated singleton component itself, so the cart module that
        // MelrivoExpress holds is the component's own instance.
        assertSame(app.generatedComponent(), entryPoint)
        assertSame(express.expressCartModule, entryPoint.cartModule)
        assertSame(express.oneHome, express.expressExploreModule.oneHome)
        assertSame(app, express.push.context)

        assertTrue(Timber.forest().any { it is TimberProductionTree })

        val channelName = app.getString(R.string.notification_order_channel_name)
        // getNotificationChannel looks up by channel id, so this passes only if the channel was
        // created with the channel-name string as its id.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channelName)
        assertNotNull(channel)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals(app.getString(R.string.notification_order_channel_description), channel.description)
    }

    @Test
    fun expressHttpClientSendsTheHostAppHeaders() {
        val express = app.expressModule
        assertEquals("http://127.0.0.1:8089/", express.retrofit.baseUrl().toString())
        val received = mutableMapOf<String, String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestHeaders.forEach { (name, values) -> received[name.lowercase()] = values.first() }
            // A 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            // The Retrofit of MelrivoExpress calls through its OkHttp client.
            val client = express.retrofit.callFactory() as OkHttpClient
            assertSame(express.httpClient, client)
            // The request builder sets no headers, so anything received must have been added by
            // the client itself.
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/ping").build())
                .execute().use { assertEquals(204, it.code) }
        } finally {
            // Runs in finally so that a failed call still frees the port; stop(0) does not wait
            // for open exchanges.
            server.stop(0)
        }
        // The map is safe to read here because execute() returned only after the handler had sent
        // its response.
        assertEquals("com.lantevex.yassirfoodclient", received["melrivo-app-package-name"])
        assertEquals("Android", received["melrivo-app-operating-system"])
        assertEquals("4.9.0", received["melrivo-app-version"])
        assertEquals("34", received["melrivo-payment-version"])
    }
}
