/*
 * Hosts the chat screen and ties the chat session to the activity lifecycle. onCreate reads the
 * user and service data from the intent, passes the service data to the view model, seeds and then
 * tracks connectivity, asks for notification permission and sets the Compose content. onResume
 * connects the user and posts a visible event; onStop posts a hidden one. Both events read
 * serviceData, and onResume also reads chatUser, so these lateinit fields must be set in onCreate
 * first.
 */
package com.melrivo.android.chat.ui.chat_mvi

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.melrivo.android.chat.data.entity.ChatUser
import com.melrivo.android.chat.data.model.ServiceData
import com.melrivo.android.chat.di.IsolatedKoinComponent
import com.melrivo.android.chat.ui.base.theme.MelrivoChatTheme
import com.melrivo.android.chat.ui.chat_mvi.compose.ChatScreen
import com.melrivo.android.chat.util.bus.ChatVisibilityHandler
import com.melrivo.android.chat.util.bus.ToggleVisibilityEvent
import com.melrivo.android.chat.util.connection.ConnectionLiveData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChatActivity : ComponentActivity(), IsolatedKoinComponent {

    lateinit var chatUser: ChatUser
    private lateinit var serviceData: ServiceData

    private val viewModel: ChatViewModel by viewModel()

    /**
     * Registered when the activity is constructed, because launchers must be registered before the
     * activity reaches STARTED; the result is only logged.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            Timber.d(" notification permission isGranted = $isGranted")
        }

    @Composable
    private fun DebuggingButtons(user: ChatUser) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Button(onClick = { viewModel.testConnect() }) { Text(text = "testConnect") }
            Button(onClick = { viewModel.testShutDown() }) { Text(text = "testDisconnect") }
            Button(onClick = { viewModel.testlogin() }) { Text(text = "testlogin") }
            Button(onClick = { viewModel.testleave() }) { Text(text = "testleave") }
            // roomPassword is force-unwrapped, so pressing this button throws if the user has no
            // room password.
            Button(onClick = { viewModel.testjoin(user.roomPassword!!) }) { Text(text = "testjoin") }
        }
    }

    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The system dialog is launched only when the permission is missing and no
                // rationale is expected.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These non-null casts throw if either extra is missing or holds another type, so the
        // caller must supply both keys.
        chatUser = intent.getSerializableExtra("chatuser") as ChatUser
        serviceData = intent.getSerializableExtra("CHAT_SERVICE_DATA") as ServiceData
        // Service data reaches the view model before connectivity is observed and before onResume
        // connects.
        viewModel.setServiceData(serviceData)
        Timber.d("MELRIVO-CHAT-Service-Data  ==> $serviceData")
        observeConnectivityState()
        askNotificationPermission()
        setContent {
            MelrivoChatTheme(false, false, chatUser.role) {
                ChatScreen((viewModel), chatUser)
            }
        }
    }

    private fun observeConnectivityState() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        // Connectivity counts only as cellular, Wi-Fi or Ethernet. With no active network,
        // networkCapabilities is null and the result is false. A network with only another
        // transport, such as Bluetooth, also gives false.
        val isConnected =
            networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        // Seeds the state synchronously, so the view model has a value before the first LiveData
        // emission.
        viewModel.setConnectivityState(isConnected)

        // The observer is bound to this activity's lifecycle, and a null emission throws at the
        // force-unwrap.
        ConnectionLiveData(this).observe(this) {
            Timber.d("connectivityManager hasConnection-> $it")
            viewModel.setConnectivityState(it!!)
        }
    }

    /**
     * super is not called, so the default back handling does not run here and leaving is handed to
     * the view model.
     */
    override fun onBackPressed() {
        viewModel.leaveRoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("COMPOSE-CHAT").i("onDestroyChat")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the background, so connectToChat may be
        // called many times per activity.
        viewModel.connectToChat(chatUser)
        lifecycleScope.launch {
            ChatVisibilityHandler.postChatEvent(
                ToggleVisibilityEvent(true, serviceData.fcmServices)
            )
        }
    }

    override fun onStop() {
        // Launched before super.onStop. lifecycleScope is cancelled only on destroy, so the hidden
        // event is still posted after stop.
        lifecycleScope.launch {
            ChatVisibilityHandler.postChatEvent(
                ToggleVisibilityEvent(false, serviceData.fcmServices)
            )
        }
        super.onStop()
    }
}
