/*
 * Holds one selectable level: its number, grid size, color count, styled labels, text, background,
 * and its badge, enabled and VIP-only flags.
 */
package app.ui.dialog

import android.text.SpannableStringBuilder
import android.util.Size

data class GameModeItem(
    val level: Int,
    val size: Size,
    val colors: Int,
    val colorNumText: SpannableStringBuilder,
    val stitchNumText: SpannableStringBuilder,
    val description: String,
    val bgResId: Int,
    val showBadge: Boolean,
    val enable: Boolean,
    val onlyForVip: Boolean
)
