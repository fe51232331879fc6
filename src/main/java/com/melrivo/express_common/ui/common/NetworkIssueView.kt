/*
 * Shows an error panel with an image, a fixed title, a message and up to three pill-shaped
 * buttons: copy the error, ignore and retry. The Throwable overload turns an exception into its
 * stack trace text and passes it to the String overload, which does all the layout. Which buttons
 * appear depends only on which arguments are non-null, so callers shape the panel by passing or
 * leaving out the reason and the two actions. Colours and text styles come from the Express theme
 * composition locals, so both functions must run inside a composition that provides them.
 */
package com.melrivo.express_common.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

/**
 * Used when the caller holds a Throwable. A null throwable gives a null reason, so the default
 * message shows and no copy button appears; a non-null one becomes its stack trace string. Both
 * actions are always passed on, so this overload always shows the ignore and retry buttons.
 */
@Composable
fun NetworkIssueView(
    throwable: Throwable?,
    ignoreAction: () -> Unit,
    retryAction: () -> Unit
) {
    NetworkIssueView(throwable?.let { Log.getStackTraceString(throwable) }, ignoreAction, retryAction)
}

/**
 * Each argument defaults to null. With no arguments, only the image, title and default message
 * render, and no button appears. Buttons are laid out left to right in the order copy, ignore,
 * retry.
 */
@Composable
fun NetworkIssueView(
    reason: String? = null,
    ignoreAction: (() -> Unit)? = null,
    retryAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_express_background_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.checkout_orderFailed_title),
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Titles_Title3,
            color = LocalExpressColors.current.labelNeutralDefault
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A given reason is shown as is, and it is also the text the copy button puts on the
        // clipboard. Otherwise the localized issue_message string is used; for example, reason =
        // null shows that resource centred with no copy button.
        val message = reason ?: stringResource(id = R.string.issue_message)
        // Height is capped at 120dp with its own scroll state, so a long stack trace scrolls
        // inside this box instead of pushing the buttons below it off screen. Reason text is
        // start-aligned, while the default message is centred.
        Text(
            modifier = Modifier
                .heightIn(max = 120.dp)
                .verticalScroll(rememberScrollState()),
            text = message,
            textAlign = if (reason == null) TextAlign.Center else TextAlign.Start,
            style = LocalExpressTypography.current.Subtitles_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The copy button exists only when there is reason text to copy.
            if (reason != null) {
                // LocalContext is read here in composable scope because the onClick lambda below
                // is not composable and cannot read composition locals itself.
                val context = LocalContext.current
                // A click copies message as plain text through the system ClipboardManager, which
                // the ?. call skips if the service lookup returns null, and then shows a toast.
                Button(
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
                    ),
                    content = {
                        val margin = 8.dp
                        val iconSize = 20.dp
                        Row(
                            modifier = Modifier.padding(margin),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.duplicate),
                                modifier = Modifier.size(iconSize),
                                contentDescription = null, tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(id = R.string.action_copy_error),
                                style = LocalExpressTypography.current.Subtitles_Regular,
                                color = LocalExpressColors.current.labelNeutralInverted,
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    onClick = {
                        val clipboard = ContextCompat.getSystemService(
                            context, ClipboardManager::class.java
                        )
                        val clip: ClipData = ClipData.newPlainText("", message)
                        clipboard?.setPrimaryClip(clip)
                        context.run {
                            // getString resolves on the context receiver of run, and the
                            // confirmation toast uses the long duration.
                            Toast.makeText(
                                context,
                                getString(R.string.issue_toast_copied),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
                // This spacer separates the copy button from whichever button comes next. It sits
                // inside the branch, so no gap is added when the copy button is absent.
                Spacer(modifier = Modifier.width(16.dp))
            }
            // The ignore button renders only when a handler is given, and its click calls
            // ignoreAction directly.
            if (ignoreAction != null) {
                Button(
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
                    ),
                    content = {
                        val margin = 8.dp
                        Row(
                            modifier = Modifier.padding(margin),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.issue_ignore),
                                style = LocalExpressTypography.current.Subtitles_Regular,
                                color = LocalExpressColors.current.labelNeutralInverted,
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    onClick = ignoreAction
                )
                // Gap before the retry button, added only together with the ignore button, like
                // the copy button's spacer.
                Spacer(modifier = Modifier.width(16.dp))
            }
            // Retry is last in the row, so no spacer follows it.
            if (retryAction != null) {
                Button(
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
                    ),
                    content = {
                        val margin = 8.dp
                        Row(
                            modifier = Modifier.padding(margin),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.issue_retry),
                                style = LocalExpressTypography.current.Subtitles_Regular,
                                color = LocalExpressColors.current.labelNeutralInverted,
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    onClick = retryAction
                )
            }
        }

    }
}
