/*
 * Plays one loaded sound from the activity's SoundPool at the given left and right volumes.
 */
package com.dradenex.ixvetix

internal class PlaySoundCoroutine(
    private val activity: KnittingActivity,
    private val soundId: Int,
    private val leftVolume: Float,
    private val rightVolume: Float
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val pool = activity.soundPool
        val ids = activity.soundIds
        // Priority is 1, loop 0 plays once and rate 1f is normal speed. A missing pool, map or
        // entry throws.
        pool!!.play(
            ids!![soundId]!!,
            leftVolume,
            rightVolume,
            1,
            0,
            1f
        )
    }
}
