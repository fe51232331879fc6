package com.melrivo.express.push

import android.content.Context

/** Order notifications of the express SDK; App creates their channel through its context. */
class MelrivoExpressPush(val context: Context)
