package com.melrivo.account.profile.ui.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** Resource ids the profile screens are drawn with. */
class MelrivoProfileTheme(
    val context: Context,
    @DrawableRes val splashBackgroundImage: Int,
    @ColorRes val splashBackgroundColor: Int,
    @ColorRes val splashLogoColor: Int,
    @ColorRes val splashProgressBarColor: Int,
    @ColorRes val topBarTitleColor: Int,
    @ColorRes val topBarBackIconColor: Int,
    @ColorRes val topBarBackgroundColor: Int,
    @ColorRes val profileHeaderBackgroundColor: Int,
    @ColorRes val contentBackgroundColor: Int,
    @ColorRes val contentPrimary: Int,
    @ColorRes val dialogPrimary: Int,
)
