package app.game

/**
 * key is nullable, so an item may carry no tip.
 */
data class FadeInFadeOutAnimationItem(val key: TipItem?, val transition: b0.a_2)
