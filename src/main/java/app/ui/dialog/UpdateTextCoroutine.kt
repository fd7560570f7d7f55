package app.ui.dialog

import android.graphics.Color
import android.view.View
import com.dradenex.ixvetix.R
import kotlin.jvm.internal.Ref

internal fun BeansState.updateTexts(allDone: Boolean, nextLevelFree: Ref.BooleanRef) {
    // The first matching case wins. The last-day case needs a span of 9k+8 days with today on
    // signDay (the last signed day), e.g. startDay 0 and signDay 8 or 17.
    when {
        allDone -> {
            binding!!.contentText.setText(R.string.game_completed)
            binding!!.contentText.setTextColor(Color.YELLOW)

            actionButton?.setText(R.string.close_paywall)
        }

        nextLevelFree.element -> {
            binding!!.contentText.setText(R.string.next_level_free)
            binding!!.contentText.setTextColor(Color.YELLOW)

            actionButton?.setText(R.string.get_beans_now)
        }

        (signDay - startDay) % 9 == 8 && totalDays == signDay -> {
            binding!!.contentText.setText(R.string.last_day_free_level)
            binding!!.contentText.setTextColor(Color.YELLOW)
        }

        else -> {
            binding!!.contentText.setText(R.string.get_beans_count_options)
        }
    }

    // allDone or nextLevelFree forces the action view visible even when hasReward is false.
    actionButton?.visibility = if (hasReward || allDone || nextLevelFree.element) {
        View.VISIBLE
    } else {
        View.GONE
    }

    // The day list follows hasReward alone.
    refreshDays(hasReward)

    actionButton?.setOnClickListener(ClickDispatcher(1, this))
}
