/*
 * Holds the state of one particle effect: a 30×30 grid, three animators, selection and hover
 * cells, and nine marked cell points. Instances are equal only when their random instanceId
 * matches, so each manager stays distinct inside the shared particles list. isAnimatingAt combines
 * a manager's own points with the active managers in that list.
 */
package app.particle

import android.graphics.Paint
import android.graphics.Point
import canvas.dpToPx
import android.view.animation.AccelerateInterpolator
import java.util.Random
import java.util.UUID

class ParticleManager {
    val grid = Array(30) { arrayOfNulls<Particle>(30) }

    /**
     * Runs from 0 to 1.5 over 800 ms after a 200 ms delay, speeding up as it goes.
     */
    val appearAnimator = android.animation.ValueAnimator.ofFloat(0f, 1.5f).apply {
        interpolator = AccelerateInterpolator(0.6f)
        startDelay = 200L
        duration = 800L
    }
    val fadeAnimator = android.animation.ValueAnimator.ofFloat(0f, 1f)
    val pulseAnimator = android.animation.ValueAnimator.ofFloat(0.4f, 1f).apply { duration = 250L }

    /**
     * These start at -1, which lies outside every grid index.
     */
    var selectedRow = -1
    var selectedCol = -1
    var hoverRow = -1
    var hoverCol = -1

    /**
     * All nine slots start at (-1, -1). containsPoint compares x with row and y with col.
     */
    val cellPoints = arrayOf(
        Point(-1, -1), Point(-1, -1), Point(-1, -1),
        Point(-1, -1), Point(-1, -1), Point(-1, -1),
        Point(-1, -1), Point(-1, -1), Point(-1, -1)
    )

    val instanceId = UUID.randomUUID().toString()

    var active = true

    fun containsPoint(row: Int, col: Int): Boolean {
        for (point in cellPoints) {
            if (point.x == row && point.y == col) return true
        }
        return false
    }

    /**
     * Equality and hashCode both use only instanceId, so a manager can be found in or removed from
     * particles even after its other fields change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ParticleManager
        return instanceId == other.instanceId
    }

    override fun hashCode(): Int = instanceId.hashCode()

    companion object {
        val paint = Paint().apply {
            isAntiAlias = true
        }

        private val particleSize = dpToPx(2.0f)

        val particles = ArrayList<ParticleManager>()

        private val random = Random(System.currentTimeMillis())

        var enabled = true

        // Returns false at once if the cell is not among manager's points. Otherwise it returns
        // true only if an active manager in particles also holds the cell and manager's appear
        // animator has started with a fraction above 0.
        fun isAnimatingAt(manager: ParticleManager, row: Int, col: Int): Boolean {
            if (!manager.containsPoint(row, col)) return false
            for (other in particles) {
                if (other.containsPoint(row, col) && other.active) {
                    if (manager.appearAnimator.isStarted && manager.appearAnimator.animatedFraction > 0f) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
