/*
 * Updates a BeansState fragment in two ways: kind 0 writes a non-null count, comma formatted, to
 * the count view; any other kind takes epoch milliseconds, stores the local day number in
 * totalDays, then shows the not-started text or loads sign dates.
 */
package app.ui.dialog

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CountOrTimeCallback(
    private val kind: Int,
    private val fragment: BeansState,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val count = value as Int?
                if (count != null) {
                    (fragment.binding!!.countView as TextView).text = NavUiHelper.formatWithCommas(count)
                }
            }

            else -> {
                // With offset 0, 172800000 ms becomes day 2; rawOffset leaves out daylight saving.
                val milli = value as Long

                // Local calendar day number since the epoch.
                fragment.totalDays = ((milli + TimeZone.getDefault().rawOffset) / 86400000).toInt()

                // A zero or negative time counts as not started.
                if (milli <= 0L) {
                    fragment.binding!!.contentText.text = fragment.getString(R.string.game_not_started)
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.loadSignDates() }
                }
            }
        }
        return Unit
    }
}
