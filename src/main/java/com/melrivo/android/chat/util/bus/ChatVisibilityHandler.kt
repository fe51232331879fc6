package com.melrivo.android.chat.util.bus

import com.melrivo.android.chat.data.model.FCMServices
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Whether a chat screen of the given push service is on screen (the host holds back chat pushes then). */
data class ToggleVisibilityEvent(val isVisible: Boolean, val fcmServices: FCMServices)

/** In-process bus of the chat screen's visibility; the last event is kept for late subscribers. */
object ChatVisibilityHandler {
    private val _events = MutableSharedFlow<ToggleVisibilityEvent>(replay = 1)
    val events: SharedFlow<ToggleVisibilityEvent> = _events

    suspend fun postChatEvent(event: ToggleVisibilityEvent) {
        _events.emit(event)
    }
}
