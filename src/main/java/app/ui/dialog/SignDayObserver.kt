package app.ui.dialog

import androidx.lifecycle.lifecycleScope
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observers of the daily sign-in dialog: kind 0 shows the bean balance, any other kind takes the
 * app-open time, turns it into today's day number and loads the stored sign-in dates.
 */
class SignDayObserver(private val kind: Int, private val fragment: BeansState) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val beans = value as Int?
                if (beans != null) {
                    (fragment.menuHolder?.countView as CountAnimationTextView?)?.text = NavUiHelper.formatWithCommas(beans)
                }
            }

            else -> {
                val millis = value as Long? ?: return Unit
                // Local calendar day number since the epoch.
                fragment.totalDays = ((millis + TimeZone.getDefault().rawOffset) / 86400000).toInt()
                fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.loadSignDates() }
            }
        }
        return Unit
    }
}
