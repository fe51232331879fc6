/*
 * Builds the app's Material 3 theme. MelrivoChatTheme picks a color scheme from the dark-mode
 * flag, the dynamic-color flag, the Android version and the user role. It tints the host
 * activity's status bar by role and wraps the content in MaterialTheme with the shared Typography.
 * isBlackTheme decides the role styling for both the light scheme and the status bar.
 */
package com.melrivo.android.chat.ui.base.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.melrivo.android.chat.R
import com.melrivo.android.chat.data.entity.ChatUser

/**
 * Used only when dynamic color is unavailable; it ignores the user role, and every slot it leaves
 * unset keeps the Material default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    onPrimary = Color.White,

    secondary = PurpleGrey80,
    onSecondary = Color.White,

    surface = Color.White.copy(alpha = 0.85f)
)


@Composable
fun MelrivoChatTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    isDynamicColor: Boolean = true,
    userType: ChatUser.ChatUserRole = ChatUser.ChatUserRole.DRIVER,
    content: @Composable () -> Unit
) {
    val colorScheme = when {

        // Dynamic schemes exist only on Android 12 (S) and later, so older devices fall through to
        // the static schemes even when isDynamicColor is true.
        isDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isDarkTheme -> {
            dynamicLightColorScheme(LocalContext.current)
        }

        isDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isDarkTheme -> {
            dynamicDarkColorScheme(LocalContext.current)
        }

        // Example: a DRIVER in light mode on Android 11 gets getLightColorScheme(DRIVER), with a
        // Black primary and surface.
        isDarkTheme -> DarkColorScheme
        else -> getLightColorScheme(userType)
    }

    val view = LocalView.current
    // Skipped in edit-mode previews because the side effect casts the view's context to Activity
    // to reach its window.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // The bar color follows only the role, not isDarkTheme or dynamic color.
            window.statusBarColor = ContextCompat.getColor(
                view.context,
                if (userType.isBlackTheme()) R.color.black else R.color.white
            )
            // A light status bar means dark icons, so this is off on the black bar and on for the
            // white one.
            WindowCompat.getInsetsController(window, view)
                .isAppearanceLightStatusBars = !userType.isBlackTheme()
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

/**
 * Black-theme roles get a black primary and surface with white text; other roles get purple on
 * white. Secondary, onPrimary and background are the same for every role.
 */
private fun getLightColorScheme(userType: ChatUser.ChatUserRole = ChatUser.ChatUserRole.DRIVER): ColorScheme {
    return lightColorScheme(
        primary = if (userType.isBlackTheme()) Black else PrimaryPurple,
        onPrimary = Color.White,
        secondary = GrayED,
        onSecondary = DarkPrimaryPurple,
        tertiary = if (userType.isBlackTheme()) SuggestMessageContainerOnBlack else SuggestMessageContainerOnPurple,
        surface = if (userType.isBlackTheme()) Black else White,
        onSurface = if (userType.isBlackTheme()) White else DarkPrimaryPurple,
        onBackground = if (userType.isBlackTheme()) SubTextColorOnBlackTheme else SubTextColorOnPurpleTheme,
        background = White
    )
}

/**
 * True only for DRIVER and EXPRESS_COURIER; every other role uses the purple styling.
 */
fun ChatUser.ChatUserRole.isBlackTheme(): Boolean {
    return this == ChatUser.ChatUserRole.DRIVER || this == ChatUser.ChatUserRole.EXPRESS_COURIER
}
