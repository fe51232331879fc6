/*
 * Throwable and Context helpers: recording suppressed exceptions, resolving files under a
 * datastore folder, and rendering a stack trace as text.
 */
package kotlin

import android.content.Context

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

import kotlin.internal.IMPLEMENTATIONS

/** Adds [exception] to the list of exceptions that were suppressed by this exception. */
public fun Throwable.addSuppressed(exception: Throwable) {
    // Self-suppression is skipped, since Java's Throwable.addSuppressed rejects it with
    // IllegalArgumentException.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")

fun Throwable.stackTraceToString(): String {
    val writer = StringWriter()
    // The flush ensures buffered output reaches the StringWriter before it is read.
    PrintWriter(writer).also { printWriter -> printStackTrace(printWriter).also { printWriter.flush() } }
    return writer.toString()
}
