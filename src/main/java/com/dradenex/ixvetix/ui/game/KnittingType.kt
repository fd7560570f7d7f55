package com.dradenex.ixvetix.ui.game

/** Game rule set of a knitting work. */
enum class KnittingType {
    TWO_STEP, RELAX, CLASSIC
}
