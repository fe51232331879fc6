package com.melrivo.express.darkstore

import com.melrivo.darkstore.MelrivoExpressDarkStore

/** Joins the dark-store module to the express SDK. */
class MelrivoExpressDarkStoreModule(val darkStore: MelrivoExpressDarkStore)
