/*
 * A Runnable that carries a numeric action selector, two untyped payloads and a flag, and whose
 * run() casts the payloads back according to the selector. The secondary constructors fix the
 * selector at 0 or 1, so selectors 2 and above can only come from the primary constructor. Action
 * 0 puts a loaded file into a PreviewDialog and resizes its MojitoView, and the other actions pass
 * the flag and payloads on to static calls.
 */
package imageviewer

import com.applovin.impl.d0_2
import com.applovin.impl.l2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener

import java.io.File

import net.mikaelzero.mojito.MojitoView

class DeferredAction(actionNumber: Int, fragment: Any?, imageInfo: Any?, refresh: Boolean) :
    Runnable {

    val f: Any?
    val x: Any?
    val n: Int
    val r: Boolean

    constructor(fragment: PreviewDialog, image: File, refresh: Boolean) : this(
        0,
        fragment,
        image,
        refresh
    )

    /**
     * The callback goes into the payload slot and isExecutedOnUI into the flag slot, so run()
     * passes them on as (wrapper, flag, callback).
     */
    constructor(
        applovinCallbackWrapper: d0_2,
        isExecutedOnUI: Boolean,
        callback: Runnable?
    ) : this(1, applovinCallbackWrapper, callback, isExecutedOnUI)

    init {
        n = actionNumber
        f = fragment
        x = imageInfo
        r = refresh
    }

    override fun run() {
        when (n) {
            0 -> {
                val fragment = f as PreviewDialog
                val image = x as File
                // The task runs later from a handler, so it does nothing if the dialog has been
                // detached or has lost its context by then.
                if (!(fragment.isDetached || fragment.context == null)) {
                    PreviewDialog.applyImage(fragment, image)
                    val size = fragment.measureImage(image)
                    val mojitoView = fragment.binding!!.mojitoView as MojitoView
                    val width = size[0]
                    val height = size[1]
                    // The view is updated only when the measured size differs, so posting the same
                    // file twice, say 800 by 600 both times, changes nothing the second time.
                    if (mojitoView.z != width || mojitoView.A != height) {
                        mojitoView.z = width
                        mojitoView.A = height
                        mojitoView.i()
                        mojitoView.c(true)
                    }
                    // When the flag is set, the image is also shown under the current item's
                    // title, which must not be null.
                    if (r) {
                        PreviewDialog.showImage(fragment, fragment.currentItem().title!!)
                    }
                }
            }
            1 -> {
                d0_2.a(f as d0_2, r, x as Runnable?)
            }
            2 -> {
                l2_2.A(
                    r,
                    f as MaxAdRevenueListener?,
                    x as MaxAd?
                )
            }
            else -> {
                l2_2.H(
                    r,
                    f as MaxAdRequestListener?,
                    x as String?
                )
            }
        }
    }
}
