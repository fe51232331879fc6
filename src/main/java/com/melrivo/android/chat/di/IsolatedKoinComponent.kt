package com.melrivo.android.chat.di

import com.melrivo.android.chat.MelrivoChat
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves dependencies from MelrivoChat.melrivoKoin instead of the global Koin context.
 */
internal interface IsolatedKoinComponent : KoinComponent {
    override fun getKoin(): Koin = MelrivoChat.melrivoKoin
}
