/*
 * Implements one two-argument function whose behaviour is fixed by the case index given at
 * construction. Every case casts its arguments, so wrong types throw ClassCastException. Some
 * cases only check types and return Unit, and one orders Points. The rest are accumulator steps
 * shaped for CoroutineContext.fold.
 */
package app.ui.dialog

import android.graphics.Point
import android.view.View
import app.model.Layer
import com.dradenex.ixvetix.model.Picture
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Two-argument callbacks, selected by case index.
class PlaceholderLambda(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(a: Any?, b: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                a as GameModeItem
                b as Int
                Unit
            }

            1 -> {
                a as View
                b as Picture
                Unit
            }

            2 -> {
                a as View
                b as Picture
                Unit
            }

            3 -> {
                a as View
                b as Int
                Unit
            }

            4 -> {
                // Orders points by y, then by x on a tie: (5,2) against (1,2) ties on y, so
                // 5.compareTo(1) gives a positive result.
                val point = a as Point
                val point2 = b as Point
                val x = point.y
                val y = point2.y
                if (x == y) point.x.compareTo(point2.x) else x.compareTo(y)
            }

            5 -> {
                val flag = a as Boolean
                b as CoroutineContext.Element
                flag
            }

            6 -> (a as CoroutineContext).plus(b as CoroutineContext.Element)

            7 -> (a as CoroutineContext).plus(b as CoroutineContext.Element)

            8 -> {
                // Counts elements: each step adds one, so folding a three-element context from 0
                // yields 3.
                val counter = a as Int
                b as CoroutineContext.Element
                counter + 1
            }

            9 -> {
                val context = b as CoroutineContext.Element
                var counter: Any? = a
                if (context is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1, and a count of 0 is replaced by the
                    // element itself. Folding from 0 over three thread-context elements therefore
                    // gives the element, then 2, then 3.
                    val count = counter as? Int ?: 1
                    counter = if (count == 0) context else count + 1
                }
                counter
            }

            10 -> {
                var job = a as ThreadContextElement<*>?
                val element = b as CoroutineContext.Element
                // Keeps the first thread-context element seen; later elements never replace it.
                if (job == null) {
                    job = element as? ThreadContextElement<*>
                }
                job
            }

            11 -> a

            12 -> {
                a as Layer
                b as Layer
                Unit
            }

            13 -> {
                a as Layer
                b as Boolean
                Unit
            }

            else -> {
                a as Layer
                b as Boolean
                Unit
            }
        }
    }
}
