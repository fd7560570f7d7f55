/*
 * Shows a daily sign-in dialog with a nine-slot reward cycle, using three day numbers on one
 * scale: today (totalDays), the first day of the current cycle (startDay) and the last signed day
 * (signDay). loadSignDates reads the stored start and sign days, clears them when they contradict
 * today, and works out whether a normal claim is open. onSignClicked takes one of three paths: an
 * ad-backed sign when exactly one day was skipped, a reset when the streak is broken, or a normal
 * claim that animates the reward and saves progress. After each change, refreshDays rebuilds the
 * nine list rows from the same three counters.
 */
package app.ui.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieCompositionFactory
import com.dradenex.ixvetix.DialogButtonStyler
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.MainViewModel
import app.ui.MenuHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.fragment.app.activityViewModels
import palette.MultiTypeListAdapter
import palette.ObserverAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.drawables.LottieTextDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.DialogClickListener
import overlay.OverlayDrawable
import java.util.ArrayList

@AndroidEntryPoint
class BeansState : DialogFragment() {
    @JvmField var menuHolder: MenuHolder? = null
    /**
     * Alias of menuHolder. It is created in onCreateDialog and nulled in onDestroyView, so the
     * `!!` uses fail if they run after the view is destroyed.
     */
    var binding: MenuHolder? get() = menuHolder; set(value) { menuHolder = value }
    val viewModel: MainViewModel by activityViewModels()
    val adapter = MultiTypeListAdapter(ActionFunction(0))
    val loadingState = LottieDrawable()
    /**
     * A value of 0 in startDay or signDay means there is no running cycle. loadSignDates compares
     * both against totalDays, which this class never assigns.
     */
    var totalDays = 0
    var startDay = 0
    var signDay = 0
    /**
     * Set by loadSignDates. It is true only when neither the ad case nor the reset case holds and
     * today is not already signed.
     */
    var hasReward = false
    var actionButton: Button? = null
    var confirmButton: Button? get() = actionButton; set(value) { actionButton = value }
    val isLoaded: Boolean get() = hasReward

    override fun onCreateDialog(arguments: Bundle?): Dialog {
        // The binding has to exist before the list adapter is attached and before refreshDays runs
        // below.
        binding = MenuHolder.bind(LayoutInflater.from(context).inflate(2131492946, null))
        val builder = MaterialAlertDialogBuilder(requireActivity())
            .setView(binding!!.root)
            .setNegativeButton(2131951768, null)
            .setPositiveButton(2131952472, DialogClickListener(2))
        val dialog = builder.create()
        val attr = dialog.window!!.attributes
        attr.flags = 2
        attr.dimAmount = 0.9f
        dialog.window!!.attributes = attr
        dialog.setOnShowListener(DialogButtonStyler(1, this, kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = dialog }))
        // This observer is removed in the claim path of onSignClicked before the count animation
        // starts.
        viewModel.gameState.observe(this, ObserverAdapter(8, CountOrTimeCallback(0, this)))
        binding!!.recyclerView.adapter = adapter
        // Initial rows, with no flip effect on today's card.
        refreshDays(false)
        KnittingApp.appEvent.observe(this, ObserverAdapter(8, CountOrTimeCallback(1, this)))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun show(fragmentManager: FragmentManager, tagName: String?) {
        try {
            super.show(fragmentManager, tagName)
        } catch (t: Exception) {
            // Fall back to a commit that tolerates an already saved state
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, tagName)
            transaction.commitAllowingStateLoss()
        }
    }

    fun canWatchAd(): Boolean {
        // True when exactly one day was missed and the last sign sat in slots 0–6. Example:
        // startDay 10, signDay 13, totalDays 15 gives 15−13 = 2 and 3 % 9 = 3 < 7, so true.
        return totalDays - signDay == 2 && (signDay - startDay) % 9 < 7
    }

    fun isEmptyBalance(): Boolean = canWatchAd()

    fun isLocked(): Boolean = canSignNow()

    fun refresh() = onSignClicked()

    fun canSignNow(): Boolean {
        // True when more than one day was missed after a real sign, unless the last sign finished
        // slot 8. It is also true when exactly one day was missed after slot 7. Example: start 10,
        // sign 17, today 19 gives a gap of 2 and 7 % 9 = 7, so true. `&&` binds tighter than `||`.
        return totalDays - signDay > 2 && signDay > 0 && (signDay - startDay) % 9 != 8 || totalDays - signDay == 2 && (signDay - startDay) % 9 == 7
    }

    fun onSignClicked() {
        actionButton?.visibility = View.GONE
        var periodDays = 0
        var todayVal = totalDays
        if (canWatchAd()) {
            // Fills the missed day by signing yesterday. The start goes out as −1, as in the claim
            // path where startDay is kept.
            viewModel.saveProgress(-1, totalDays - 1, 0)
            signDay = totalDays - 1
            binding!!.contentText.setText(2131951708)
            binding!!.contentText.setTextColor(-1)
            actionButton?.setText(2131952472)
            refreshDays(true)
            lifecycleScope.launch(Dispatchers.Main) {
                watchAdSign(this@BeansState)
            }
        } else if (canSignNow()) {
            // Clears both counters locally and in storage, so the next claim starts again at slot
            // 0.
            viewModel.saveProgress(0, 0, 0)
            startDay = 0
            signDay = 0
            binding!!.contentText.setText(2131951708)
            binding!!.contentText.setTextColor(-1)
            actionButton?.setText(2131952472)
            refreshDays(true)
            lifecycleScope.launch(Dispatchers.Main) {
                showActionDelayed()
            }
        } else {
            val rewardAmounts = intArrayOf(80, 120, 180, 300, 600, 200, 300, 500, 1000)
            if (signDay > 0 && startDay > 0) {
                // This is the slot being claimed, one past the last signed slot. Example: start
                // 10, sign 14 gives 5, which pays 200. Start 10, sign 18 wraps to 0, which pays
                // 80, and startDay is reset below.
                periodDays = (signDay - startDay + 1) % 9
            }
            val rewardAmount = rewardAmounts[periodDays]
            // With a running cycle that has not wrapped to slot 0, -1 goes out as the start,
            // matching the local code below that keeps startDay. Otherwise today becomes the start.
            if (startDay > 0 && periodDays != 0) {
                todayVal = -1
            }
            if (rewardAmount > 0) {
                // Detaches the onCreateDialog observer. currentAmount is the balance before the
                // reward, or 0 when gameState holds no value.
                viewModel.gameState.removeObservers(this)
                var currentAmount = viewModel.gameState.value as Int?
                if (currentAmount == null) {
                    currentAmount = 0
                }
                val listener = SignDayClickListener(periodDays, this)
                val context = binding!!.root
                val size = context.width
                val layoutResInfo = context.height
                val floatingAnim = LottieTextDrawable(resources, loadingState, "+$rewardAmount")
                // Center a square animation area inside the dialog content
                val viewPort = Math.min(size, layoutResInfo)
                // Example: a root of 1000×1400 gives viewPort 1000, offsetX 0 and offsetY 200.
                val offsetX = (size - viewPort) / 2
                val offsetY = (layoutResInfo - viewPort) / 2
                floatingAnim.setBounds(
                    Rect(
                        offsetX,
                        offsetY,
                        offsetX + viewPort,
                        offsetY + viewPort
                    )
                )

                // The scrim covers the whole root. It is added before the text animation so that
                // the animation is drawn above it.
                val scrim = OverlayDrawable()
                scrim.setBounds(Rect(0, 0, size, layoutResInfo))
                context.overlay.add(scrim)
                context.overlay.add(floatingAnim)
                floatingAnim.startAnimation(
                    CountAnimationAction(
                        context,
                        scrim,
                        floatingAnim,
                        this,
                        currentAmount,
                        rewardAmount,
                        listener,
                        1
                    )
                )
            }
            // Progress is saved and the rows refreshed right away, while the animation is still
            // running.
            viewModel.saveProgress(todayVal, totalDays, rewardAmount)
            signDay = totalDays
            // A wrap back to slot 0 starts a new cycle from today.
            if (startDay <= 0 || periodDays == 0) {
                startDay = signDay
            }
            refreshDays(false)
        }
    }

    fun refreshDays(scrollToEnd: Boolean) {
        val items = ArrayList<Any>()
        val resIds = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val rewardAmounts = intArrayOf(80, 120, 180, 300, 600, 200, 300, 500, 1000)
        // todayIndex is the slot of the last sign, or −1 without a cycle. startNumber is the day
        // number of slot 0, and with no sign yet it is today, so slot 0 is today.
        var todayIndex = if (signDay > 0 && startDay > 0) (signDay - startDay) % 9 else -1
        var startNumber = if (signDay > 0) signDay - todayIndex else totalDays
        // A finished nine-day cycle starts a fresh one from today
        if ((signDay - startDay) % 9 == 8 && totalDays > signDay) {
            todayIndex = -1
            startNumber = totalDays
        }
        for (slot in 0 until 9) {
            val resId = resIds[slot]
            val isTodayNumber = totalDays == startNumber + slot
            val amount = rewardAmounts[slot]
            val claimed = todayIndex >= slot
            // Example: start 10, sign 13, today 16. Slot 6 is today, slots 0–3 are checked, and
            // slots 4 and 5 are missed because 16 exceeds 14 and 15.
            val missed = todayIndex < slot && totalDays > startNumber + slot
            // The flip is set only on today's row, and only when the ad or reset path passes true.
            val flipNew = isTodayNumber && scrollToEnd
            val countItem = SignItem()
            countItem.day = slot + 1
            countItem.beans = amount
            countItem.cardResId = resId
            countItem.today = isTodayNumber
            countItem.check = claimed
            countItem.incomplete = missed
            countItem.clear = flipNew
            items.add(countItem)
        }
        adapter.submitList(items)
    }

    /**
     * The resource and store reads run on the caller's dispatcher. Only updateText is switched to
     * the main thread.
     */
    suspend fun loadSignDates() {
        val lottie = LottieCompositionFactory.fromRawResSync(context, 2131886082).value
        loadingState.setComposition(lottie)
        // Missing keys fall back to 0, meaning no cycle.
        startDay = viewModel.gameStateRepository.store.findByKey("start_sign_date_v2")?.value ?: 0
        signDay = viewModel.gameStateRepository.store.findByKey("sign_date_v2")?.value ?: 0

        // Stored dates are inconsistent with today, so the sign progress starts over
        if (startDay > signDay || signDay > totalDays) {
            startDay = 0
            signDay = 0
            viewModel.saveProgress(0, 0, 0)
        }

        Log.d("Knitting", "daily sign===" + startDay + ":" + signDay + ":" + totalDays + "===========")
        val adAvailable = canWatchAd()
        val resetNeeded = canSignNow()
        // An open ad or reset case, or a sign already made today, rules out a normal claim.
        hasReward = !(adAvailable || resetNeeded || totalDays == signDay)
        withContext(Dispatchers.Main) {
            updateText(adAvailable, this@BeansState, resetNeeded)
        }
    }
}
