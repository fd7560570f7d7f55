package app.level

import com.dradenex.ixvetix.R

/** The card image of each level size, in the order of KnittingViewModel.levelSizes. */
object LevelIcons {
    /** Boards with twelve level sizes. */
    @JvmField
    val fullLabels = intArrayOf(
        R.drawable.card_level_1, R.drawable.card_level_2, R.drawable.card_level_3, R.drawable.card_level_4,
        R.drawable.card_level_5, R.drawable.card_level_6, R.drawable.card_level_7, R.drawable.card_level_8,
        R.drawable.card_level_9, R.drawable.card_level_10, R.drawable.card_level_11, R.drawable.card_level_12
    )

    /** Boards with nine level sizes or fewer: the first nine cards. */
    @JvmField
    val compactLabels = fullLabels.copyOf(9)
}
