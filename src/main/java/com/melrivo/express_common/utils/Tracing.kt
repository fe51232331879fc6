package com.melrivo.express_common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.core.os.TraceCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged

/** Marks in the system trace each screen [name] gives while the caller is shown (one mark per name). */
@Composable
fun LaunchTracing(name: () -> String) {
    LaunchedEffect(Unit) {
        snapshotFlow { name() }.distinctUntilChanged().collect { screen ->
            if (screen.isNotEmpty()) {
                TraceCompat.beginSection(screen)
                TraceCompat.endSection()
            }
        }
    }
}

/** The date in the pattern (SimpleDateFormat's letters), in Western digits. */
fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.US).format(date)
