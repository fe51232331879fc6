/*
 * Draws the About screen's top bar: a full-width surface with a faint bottom shadow holding a row
 * with the back button and the title, in the express theme's colors and type. The bar does not
 * navigate itself; a tap on the button only calls onNavigateBack.
 */
package com.melrivo.express_account.ui.about

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.bottomShadow

/** The About screen's title bar under the status bar, with its back button. */
@Composable
internal fun AboutHeader(onNavigateBack: () -> Unit) {
    Surface(Modifier.fillMaxWidth().bottomShadow(alpha = .08f), color = LocalExpressColors.current.surfaceNeutralDefault) {
        // statusBarsPadding comes before the 16/12 dp padding, so the content sits below the
        // status bar while the surface color still fills behind it.
        Row(Modifier.statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The arrow icon comes from the chat module's resources, while the title comes from
            // the app's R.
            CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = onNavigateBack)
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.about_title),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Titles_Title3,
            )
        }
    }
}
