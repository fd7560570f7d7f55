/*
 * Runs transform-gesture detection on the pointer scope and hands each pan and zoom event to
 * OffsetClampAction.
 */
package app.board.render

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

suspend fun PointerInputScope.scrollOffsetSuspend(enabled: Boolean, bounds: Ref.FloatRef, scale: MutableFloatState, offsetState: MutableState<Offset>) {
    // panZoomLock is false; rotation values arrive, but the action ignores them.
    detectTransformGestures(false, OffsetClampAction(enabled, bounds, scale, offsetState))
}
