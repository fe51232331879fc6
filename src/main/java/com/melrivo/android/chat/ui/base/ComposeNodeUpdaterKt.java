/*
 * Writes a measure policy through one composer and resolved composition locals through another,
 * using `Updater.set_impl` with the `ComposeUiNode` setters. It then returns the
 * composite-key-hash setter without applying it, so the caller must apply it.
 */
package com.melrivo.android.chat.ui.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public final class ComposeNodeUpdaterKt {
  public static Function2 applyNodeSettings(ComposeUiNode.Companion companion, Composer measureComposer, MeasurePolicy policy, Composer localsComposer,
      CompositionLocalMap locals) {
    Updater.set_impl(measureComposer, policy, ComposeUiNode.Companion.getSetMeasurePolicy());
    Updater.set_impl(localsComposer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    return ComposeUiNode.Companion.getSetCompositeKeyHash();
  }
}
