package com.melrivo.darkstore

import retrofit2.Retrofit

/** The dark-store (grocery) module; one per process. The host sets it up before use. */
object MelrivoExpressDarkStore {
    lateinit var retrofit: Retrofit
}
