/*
 * Describes one keyboard key with an observable display status.
 */
package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class KeyData(val key: String, val isExtend: Boolean = false, val state: MutableState<UiStatus> = mutableStateOf(UiStatus.Normal))
