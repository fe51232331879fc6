/*
 * Builds the profile module from the shared OkHttp client, a fixed version string and the profile
 * endpoint. It adds a theme that maps each screen area of the module to this app's colors and a
 * background drawable.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import com.melrivo.account.profile.MelrivoProfile
import com.melrivo.account.profile.ui.theme.MelrivoProfileTheme
import com.lantevex.yassirfoodclient.R
import okhttp3.OkHttpClient

class HostAppModules_ProvideAccountProfileModuleFactory {
    companion object {
        @JvmStatic
        fun provideAccountProfileModule(context: Context, httpClient: OkHttpClient): MelrivoProfile =
            MelrivoProfile(
                MelrivoProfile.Builder(context).apply {
                    okHttpClient = httpClient
                    // A fixed literal, so it does not follow the app's own build version.
                    superAppVersion = "4.9.0"
                    // The account base URL followed by the profile path, joined with no separator.
                    profileUrl = "${context.getString(R.string.BASE_URL_ACCOUNT)}${context.getString(R.string.PROFILE_URL)}"
                    // Most slots use primary_900, with these exceptions: the top bar background
                    // uses greyscale_0, the splash progress bar uses warning_500_p and dialogs use
                    // greyscale_800. The fully qualified R is the same class as the imported R.
                    theme =
                        MelrivoProfileTheme(
                            context,
                            splashBackgroundImage = com.lantevex.yassirfoodclient.R.drawable.ic_profile_background,
                            splashBackgroundColor = com.lantevex.yassirfoodclient.R.color.primary_900,
                            splashLogoColor = com.lantevex.yassirfoodclient.R.color.primary_900,
                            splashProgressBarColor = com.lantevex.yassirfoodclient.R.color.warning_500_p,
                            topBarTitleColor = com.lantevex.yassirfoodclient.R.color.primary_900,
                            topBarBackIconColor = com.lantevex.yassirfoodclient.R.color.primary_900,
                            topBarBackgroundColor = com.lantevex.yassirfoodclient.R.color.greyscale_0,
                            profileHeaderBackgroundColor =
                                com.lantevex.yassirfoodclient.R.color.primary_900,
                            contentBackgroundColor = com.lantevex.yassirfoodclient.R.color.primary_900,
                            contentPrimary = com.lantevex.yassirfoodclient.R.color.primary_900,
                            dialogPrimary = com.lantevex.yassirfoodclient.R.color.greyscale_800,
                        )
                },
            )
    }
}
