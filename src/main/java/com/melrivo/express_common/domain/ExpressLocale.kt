package com.melrivo.express_common.domain

import android.content.Context

/** Formats money, units and dates for the express screens in the app's locale. */
class ExpressLocale(val context: Context)
