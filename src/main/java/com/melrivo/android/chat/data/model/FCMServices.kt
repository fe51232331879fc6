package com.melrivo.android.chat.data.model

/** The push service (app family) a device's push token belongs to; its name goes to the chat back-end. */
enum class FCMServices {
    RIDE, EXPRESS
}
