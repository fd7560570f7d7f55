package app.ui.dialog

import android.graphics.Color
import android.view.View
import com.dradenex.ixvetix.R
import kotlin.jvm.internal.Ref

internal fun DailyRewardFragment.updateTexts(allDone: Boolean, nextLevelFree: Ref.BooleanRef) {
    // The first matching case wins. The last-day case needs a span of 9k+8 days with today on
    // lastDay, e.g. startDay 0 and lastDay 8 or 17.
    when {
        allDone -> {
            binding!!.messageView.setText(R.string.game_completed)
            binding!!.messageView.setTextColor(Color.YELLOW)

            actionView?.setText(R.string.close_paywall)
        }

        nextLevelFree.element -> {
            binding!!.messageView.setText(R.string.next_level_free)
            binding!!.messageView.setTextColor(Color.YELLOW)

            actionView?.setText(R.string.get_beans_now)
        }

        (lastDay - startDay) % 9 == 8 && today == lastDay -> {
            binding!!.messageView.setText(R.string.last_day_free_level)
            binding!!.messageView.setTextColor(Color.YELLOW)
        }

        else -> {
            binding!!.messageView.setText(R.string.get_beans_count_options)
        }
    }

    // allDone or nextLevelFree forces the action view visible even when showAction is false.
    actionView?.visibility = if (showAction || allDone || nextLevelFree.element) {
        View.VISIBLE
    } else {
        View.GONE
    }

    // Navigation follows showAction alone.
    updateNavigation(showAction)

    actionView?.setOnClickListener(ClickDispatcher(1, this))
}
