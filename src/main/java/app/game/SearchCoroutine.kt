/*
 * Shows the text held in messageRef as a snackbar with a dismiss action.
 */
package app.game

import kotlin.jvm.internal.Ref

internal suspend fun searchCoroutine(hostState: androidx.compose.material3.SnackbarHostState, messageRef: Ref.ObjectRef<String>) {
    hostState.showSnackbar(messageRef.element, withDismissAction = true)
}
