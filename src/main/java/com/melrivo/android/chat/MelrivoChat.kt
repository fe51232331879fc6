package com.melrivo.android.chat

import android.content.Context

/** Entry point of the chat module; the host builds it once and hands it to MelrivoExpress. */
class MelrivoChat(val context: Context)
