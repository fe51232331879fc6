@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrivo.express_common.ui.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeProgress
import androidx.compose.material.SwipeableState
import androidx.compose.material.PreUpPostDownNestedScrollConnection
import androidx.compose.material.getOffset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.sign
import kotlinx.coroutines.isActive

@OptIn(ExperimentalMaterialApi::class)
class ModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    animationSpec: AnimationSpec<Float>,
    confirmStateChange: (ModalBottomSheetValue) -> Boolean,
) : SwipeableState<ModalBottomSheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
) {
    internal val confirmStateChange = confirmStateChange
    var minBound = Float.NEGATIVE_INFINITY

    /**
     * Offset-to-value map read by progressTotal; separate from the superclass anchors used for the
     * drag direction.
     */
    internal var anchors by mutableStateOf(emptyMap<Float, ModalBottomSheetValue>())

    internal var dismissable by mutableStateOf(true)
    internal var allowHalfExpand by mutableStateOf(false)

    /**
     * Animates to the half expanded state when allowed, otherwise to the expanded state.
     * A cancelled animation is retried up to 5 times while the coroutine is still active.
     */
    suspend fun expand() {
        val target = if (allowHalfExpand) {
            ModalBottomSheetValue.HalfExpanded
        } else ModalBottomSheetValue.Expanded
        var attempt = 0
        // Stops after five cancelled attempts and returns normally; a cancellation of the calling
        // coroutine is rethrown.
        while (coroutineContext.isActive && attempt < 5) {
            try {
                // Already at the target or already animating toward it, so no new animation is
                // started.
                if (targetValue == target) return
                this.animateTo(target)
                return
            } catch (e: CancellationException) {
                if (!coroutineContext.isActive) throw e
                // A cancellation that arrives after the target is reached counts as done.
                if (currentValue == target) return
                attempt++
            }
        }
    }

    /**
     * Animates to the hidden state.
     * A cancelled animation is retried up to 5 times while the coroutine is still active.
     */
    suspend fun hide() {
        val target = ModalBottomSheetValue.Hidden
        var attempt = 0
        while (coroutineContext.isActive && attempt < 5) {
            try {
                if (targetValue == target) return
                this.animateTo(target)
                return
            } catch (e: CancellationException) {
                if (!coroutineContext.isActive) throw e
                if (currentValue == target) return
                attempt++
            }
        }
    }

    /**
     * Swipe progress between the anchors around the current offset, ignoring the half expanded anchor.
     */
    val progressTotal: SwipeProgress<ModalBottomSheetValue>
        get() {
            val currentOffset = offset.value

            // HalfExpanded is dropped so progress runs between the remaining anchors, e.g. Hidden
            // and Expanded.
            val anchors = anchors.filterValues { it != ModalBottomSheetValue.HalfExpanded }
            val anchorKeys = anchors.keys
            // The 1e-3 tolerance lets an offset sitting on an anchor match as both last and next,
            // so bounds collapse to one anchor.
            val lastAnchor = anchorKeys.filter { it <= currentOffset + 1e-3 }.maxOrNull()
            val nextAnchor = anchorKeys.filter { it >= currentOffset - 1e-3 }.minOrNull()
            val bounds = when {
                lastAnchor == null -> listOfNotNull(nextAnchor)
                nextAnchor == null -> listOf(lastAnchor)
                lastAnchor == nextAnchor -> listOf(lastAnchor)
                else -> listOf(lastAnchor, nextAnchor)
            }
            return when (bounds.size) {
                // No anchors yet: the current value is reported as fully reached.
                0 -> SwipeProgress(currentValue, currentValue, 1f)
                1 -> SwipeProgress(anchors.getValue(bounds[0]), anchors.getValue(bounds[0]), 1f)
                else -> {
                    // Direction of the drag relative to the anchor of the current value
                    val direction = super.anchors.getOffset(currentValue)?.let {
                        sign(offset.value - it)
                    } ?: 0f
                    // An offset larger than the current value's anchor runs low to high, otherwise
                    // high to low. E.g. anchors 0 and 1000, offset 250: from 0 gives 0.25, from
                    // 1000 gives 0.75.
                    val (fromAnchor, toAnchor) = if (direction > 0f) {
                        bounds[0] to bounds[1]
                    } else bounds[1] to bounds[0]
                    val progress = (currentOffset - fromAnchor) / (toAnchor - fromAnchor)
                    val originalFrom = anchors.getValue(fromAnchor)
                    val originalTo = anchors.getValue(toAnchor)
                    SwipeProgress(originalFrom, originalTo, progress)
                }
            }
        }

    @OptIn(ExperimentalMaterialApi::class)
    val nestedScrollConnection = this.PreUpPostDownNestedScrollConnection

    companion object {
        /**
         * Saves the current value and restores a state with the given animation spec and callback.
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (ModalBottomSheetValue) -> Boolean
        ): Saver<ModalBottomSheetState, *> = Saver<ModalBottomSheetState, ModalBottomSheetValue>(
            save = ModalBottomSheetStateSaveValue,
            restore = ModalBottomSheetStateRestoreState(animationSpec, confirmStateChange)
        )
    }
}
