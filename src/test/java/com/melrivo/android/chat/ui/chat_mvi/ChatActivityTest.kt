/*
 * Opens ChatActivity in Robolectric as chat user client-u1 and drives its Compose screen through
 * the compose rule. Alongside it, a Courier logs in through the same ChatApiService, joins the
 * order's multi-user room with its own Smack connection, and talks back. Messages the user sends
 * are read from the Courier's queue, and the courier's messages and read markers are awaited on
 * screen by text. Push records and crash reports are checked in the server's store. After each
 * test both XMPP sessions are closed.
 */
package com.melrivo.android.chat.ui.chat_mvi

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.TestSupport
import com.melrivo.android.chat.MelrivoChat
import com.melrivo.android.chat.data.api.ChatApiService
import com.melrivo.android.chat.data.entity.ChatUser
import com.melrivo.android.chat.data.model.FCMServices
import com.melrivo.android.chat.data.model.ServiceData
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.params.JoinRoomParams
import com.melrivo.android.chat.notification.PushNotificationManager
import com.melrivo.android.chat.util.LoginJwt
import com.melrivo.android.chat.util.bus.ChatVisibilityHandler
import com.melrivo.android.chat.xmpp_lib.XmppManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The chat screen as the express orders' chat opens it (nothing in the app starts it yet): the
 * food client's user u1 (chat user client-u1) and the order's courier (courier-7), whose room,
 * order-5001, the chat back-end stand-in hands out with the log-in token; the XMPP server is a
 * real prosody.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val xmpp = TestSupport.xmppServer()
    @get:Rule val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable and set only by the test that makes one, so disconnect() can skip it.
     */
    private var courier: Courier? = null

    /**
     * client-u1 is the user the back-end gives the order-5001 room; another userId leads to the
     * refusal case.
     */
    private fun openChat(userId: String = "client-u1") = Robolectric.buildActivity(
        ChatActivity::class.java,
        Intent(context, ChatActivity::class.java)
            .putExtra("chatuser", ChatUser(id = "u1", userId = userId, chatWith = "Yacine Boudiaf", role = ChatUser.ChatUserRole.EXPRESS_CLIENT))
            .putExtra("CHAT_SERVICE_DATA", ServiceData("device-1", FCMServices.EXPRESS)),
    ).setup()

    /**
     * Waits up to 20 seconds for any node containing the text, since messages arrive over the
     * network.
     */
    private fun awaitText(text: String) = compose.waitUntil(20000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun send(text: String) {
        // The field is clicked before typing so it has focus for the input.
        compose.onNodeWithTag("UserInputContainerId").performClick()
        compose.onNodeWithTag("UserInputContainerId").performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @After
    fun disconnect() {
        courier?.connection?.disconnect()
        // the app's XMPP session is one for the process: it ends with the server of this test
        val xmpp = MelrivoChat.melrivoKoin.get<XmppManager>()
        if (xmpp.isUserAuthenticated()) xmpp.disconnect()
    }

    @Test
    fun messageGoesThroughTheXmppServerAndTheCouriersReplyShows() {
        // The courier is created first, so its connection sets up the room and its first message
        // is already in the room's history when the app joins.
        val courier = Courier().also { courier = it }
        courier.say("Hello, I picked up your order")
        openChat()
        awaitText("Hello, I picked up your order") // the room's history, on joining it with its password

        send("I'm at the door")
        // poll returns null after 20 seconds, which fails the next assert.
        val got = courier.received.poll(20, TimeUnit.SECONDS)
        assertEquals("I'm at the door", got?.body)
        // The marker points at the stanza id of the user's message, which the app shows as Read.
        courier.markDisplayed(got!!.stanzaId)
        courier.say("See you in 5 minutes")

        awaitText("See you in 5 minutes")
        awaitText("Read") // the courier's displayed marker on the user's message
        compose.onNodeWithText("Yacine B.").assertExists()
    }

    @Test
    fun blankMessageIsRefusedByTheInputAndBackLeaves() {
        val chat = openChat()
        awaitText("No messages yet")
        send("   ")
        compose.waitForIdle()
        compose.onNodeWithText("No messages yet").assertExists()
        // Neither a message nor a Sending state appeared for the blank text.
        assertTrue(compose.onAllNodesWithText("Sending", substring = true).fetchSemanticsNodes().isEmpty())

        chat.get().onBackPressed() // leaves the room, then the screen closes
        // Calling waitForIdle inside the condition keeps Compose and the main looper running while
        // the room is left.
        compose.waitUntil(10000) { compose.waitForIdle(); chat.get().isFinishing }
    }

    @Test
    fun userWithoutChatRoomGetsTheLogInRefusal() {
        openChat(userId = "client-u2") // the back-end hands out no token: no chat room for this user
        awaitText("The chat log-in was refused")
    }

    @Test
    fun pushRegistrationsAndVisibility() {
        val chat = openChat()
        awaitText("No messages yet")
        // the user's token is cached: the room's pushes and the device's push token go with it
        assertNotNull(StubServer.store().find("chat_room_push", "user", "client-u1", "room", "order-5001"))
        // The device token goes up under the user of the cached log-in, with FCMServices.EXPRESS
        // stored as service_name.
        MelrivoChat.melrivoKoin.get<PushNotificationManager>().registerTokenToServer("fcm-1", FCMServices.EXPRESS, "device-1")
        TestSupport.await { StubServer.store().find("chat_push_token", "user", "client-u1", "token", "fcm-1") != null }
        assertEquals("EXPRESS", StubServer.store().find("chat_push_token", "user", "client-u1")["service_name"])

        // the courier's app registered for the room's pushes: a new message is pushed to the courier
        val api = MelrivoChat.melrivoKoin.get<ChatApiService>()
        runBlocking {
            val token = api.login(LoginParams("YOUR_API_KEY", "courier-7", "Yacine")).accessToken!!
            // The courier's own log-in token joins it to the room's pushes through the API, apart
            // from the Courier XMPP client.
            api.joinRoom("Bearer $token", JoinRoomParams("order-5001"))
        }
        send("Ring twice please")
        TestSupport.await { StubServer.store().find("chat_notification", "user", "courier-7") != null }
        assertEquals("Ring twice please", StubServer.store().find("chat_notification", "user", "courier-7")["content"])

        // replayCache keeps the latest visibility event, which is true while the chat is resumed.
        assertEquals(true, ChatVisibilityHandler.events.replayCache.last().isVisible)
        chat.pause().stop()
        TestSupport.await { !ChatVisibilityHandler.events.replayCache.last().isVisible }
    }

    @Test
    fun pushTokenBeforeAnyChatLogInIsReportedAsACrash() {
        // Called before any chat screen is opened in this test; the failure goes to a crash report
        // instead of a stored token.
        MelrivoChat.melrivoKoin.get<PushNotificationManager>().registerTokenToServer("fcm-1", FCMServices.EXPRESS, "device-1")
        TestSupport.await { StubServer.store().all("crash_report").any { it["envelope"]!!.contains("can't registerTokenToServer") } }
        assertTrue(StubServer.store().all("chat_push_token").isEmpty())
    }

    /** The courier's side: the courier app's chat log-in and its own XMPP client in the order's room. */
    private inner class Courier {
        val received = LinkedBlockingQueue<Message>()
        val connection: XMPPTCPConnection
        private val room: MultiUserChat

        init {
            val token = runBlocking {
                MelrivoChat.melrivoKoin.get<ChatApiService>().login(LoginParams("YOUR_API_KEY", "courier-7", "Yacine")).accessToken!!
            }
            // The token's claims give the XMPP user, the room id and the room password.
            val claims = LoginJwt.getParsedToken(token)
            // Security is disabled, so the connection runs without TLS.
            connection = XMPPTCPConnection(
                XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1").setPort(TestSupport.XMPP_PORT)
                    .setXmppDomain("localhost").setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build(),
            )
            // The log-in token serves as the XMPP password.
            connection.connect().login(claims.userId, token)
            room = MultiUserChatManager.getInstanceFor(connection)
                .getMultiUserChat(JidCreate.entityBareFrom("${claims.roomId}@conference.localhost"))
            // Only messages with a body from other occupants are queued: markers have no body, and
            // the room echoes the courier's own messages with its nick as resource.
            room.addMessageListener { if (it.body != null && it.from.resourceOrNull?.toString() != claims.userId) received.add(it) }
            // createOrJoin returns a config handle only when it created the room; in that case the
            // password from the token is set as the room secret, so the app can join with the same
            // password.
            if (room.createOrJoin(Resourcepart.from(claims.userId)) != null) {
                room.configFormManager.setRoomSecret(claims.roomPassword).submitConfigurationForm()
            }
        }

        /**
         * Each message gets a random stanza id.
         */
        fun say(text: String) = room.sendMessage(StanzaBuilder.buildMessage(java.util.UUID.randomUUID().toString()).setBody(text))

        /**
         * A message with no body, carrying only the displayed marker for the given stanza id.
         */
        fun markDisplayed(id: String) = room.sendMessage(
            StanzaBuilder.buildMessage().addExtension(ChatMarkersElements.DisplayedExtension(id)),
        )
    }
}
