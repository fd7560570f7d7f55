/*
 * Pairs a nullable MessageHolder key with its composable transition lambda.
 */
package app.game

data class FadeInFadeOutAnimationItem(val key: MessageHolder?, val transition: androidx.compose.runtime.internal.ComposableLambda)
