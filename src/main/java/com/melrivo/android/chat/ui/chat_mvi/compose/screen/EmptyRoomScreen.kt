/*
 * Renders the placeholder for a chat room that has no messages yet: an illustration above a bold
 * title and a grey description, stacked in one column and centred. The container and both texts
 * carry test tags for UI tests, and a preview shows the screen inside the app theme.
 */
package com.melrivo.android.chat.ui.chat_mvi.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.melrivo.android.chat.R
import com.melrivo.android.chat.ui.base.theme.MelrivoChatTheme
import com.melrivo.android.chat.ui.base.theme.textMediumGray
import com.melrivo.android.chat.ui.base.theme.textMediumGrayBold

@Composable
fun EmptyRoomScreen(modifier: Modifier = Modifier) {
    // The caller's modifier, with the tag appended, sizes the column; vertical centring only shows
    // when the column is given more height than its content.
    Column(
        modifier = modifier.testTag("EmptyScreenContainerId"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_empty_chat),
            contentDescription = "Empty Chat image",
        )
        // The texts start from a fresh Modifier, so the caller's modifier applies only to the
        // column.
        Text(
            text = stringResource(id = R.string.no_message_yet),
            modifier = Modifier
                .testTag("EmptyScreenTitleId"),
            style = textMediumGrayBold,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = R.string.no_message_description),
            modifier = Modifier
                .testTag("EmptyScreenSubtitleId"),
            style = textMediumGray,
            textAlign = TextAlign.Center,
        )
    }
}

// region Preview
@Composable
internal fun EmptyRoomScreenPrevie() {
    MelrivoChatTheme {
        EmptyRoomScreen()
    }
}
// endregion Preview
