/*
 * Provides a placeholder three-argument callback whose only effect is a set of runtime type checks
 * on the arguments it receives.
 */
package app.brush

import android.view.View
import app.model2.PixelArtwork
import app.model2.UserPicture
import com.dradenex.ixvetix.KeyboardState
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work

/** Item action that does nothing; [kind] selects which argument types it accepts. */
class ItemClickListener(val kind: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * The first argument must be a View. Kind 6 expects an Int and then a Group, and every other
     * kind expects an object and then an Int. A null or mismatched argument throws at its cast.
     */
    override fun invoke(view: Any?, first: Any?, second: Any?) {
        view as View
        when (kind) {
            0 -> {
                first as PixelArtwork
                second as Int
            }
            1 -> {
                first as PixelArtwork
                second as Int
            }
            2 -> {
                first as KeyboardState
                second as Int
            }
            3 -> {
                first as Picture
                second as Int
            }
            4 -> {
                first as UserPicture
                second as Int
            }
            5 -> {
                first as Picture
                second as Int
            }
            6 -> {
                first as Int
                second as Group
            }
            // Kind 7 and any unlisted kind both expect a Work and an Int.
            7 -> {
                first as Work
                second as Int
            }
            else -> {
                first as Work
                second as Int
            }
        }
    }
}
