package app.game

import kotlin.jvm.internal.Ref

/**
 * The message text is read from messageRef when this runs, not when the ref was made.
 */
internal suspend fun searchCoroutine(hostState: Q.G0_2, messageRef: Ref.ObjectRef<String>) {
    hostState.b(
        Q.E0_2(messageRef.element, null, true, 3)
    )
}
