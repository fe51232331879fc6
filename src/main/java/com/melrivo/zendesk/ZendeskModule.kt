package com.melrivo.zendesk

import android.content.Context

/** Entry point of the Zendesk support module; the host builds it once and hands it to MelrivoExpress. */
class ZendeskModule(val context: Context)
