/*
 * Routes many small view updates for the knitting screen through one callable type: each
 * KnittingCallback is built with an activity and a caseIndex, and invoke runs the branch for that
 * index on the value it is given. Each branch casts the value to the type it expects, then changes
 * views in activity.binding, fields on activity or activity.viewModel, or LiveData values, and
 * returns Unit. Several branches reset their own LiveData right after use (tips, hints, undo,
 * bombs, review prompts), so a value is acted on once. Branch 6 builds the colour keyboard adapter
 * on its first call and only resubmits lists afterwards. Branches 25 and 26 place highlight
 * drawables over knittingView at packed cell positions.
 */
package com.dradenex.ixvetix

import adapters.AdapterCallback
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationCallback
import app.ui.dialog.BeanPurchaseDialogFragment
import app.drawables.AdBadgeDrawable
import app.drawables.HighlightDrawable
import app.drawables.PulseHighlightDrawable
import app.brush.EventDispatcher
import guide.TutorialBuilder
import app.ui.listeners.ClickHandler
import l4.KnittingStatus
import app.db.migration.AppAccess
import com.dradenex.ixvetix.ui.view.NpaGridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each instance is bound to one activity and one fixed caseIndex, so it always runs the same
 * branch. If the value passed in does not match the type that branch casts to, the call throws at
 * the cast.
 */
class KnittingCallback(
    val activity: KnittingActivity,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Dispatches on caseIndex; indices 0 to 27 have their own branches and any other index falls
     * to the final else branch, which handles the bomb count. Every branch returns Unit.
     */
    override fun invoke(data: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A non-null Boolean is required; null fails the cast. Only true triggers a
                // refresh, and false does nothing.
                val data = data as Boolean
                if (data) activity.refreshUi()
                return Unit
            }
            1 -> {
                // The value is nullable here; null and any non-zero number both take the else
                // branch. For example, 0 shows the cut image and second card, while 3 or null
                // hides them.
                val data = data as Int?
                val isCompleted = data == 0
                if (data != null && isCompleted) {
                    activity.binding.cutImage.visibility = View.VISIBLE
                    activity.binding.secondCard.visibility = View.VISIBLE
                    activity.binding.secondCard.visibility = View.VISIBLE
                    // In the completed state the second animated path is hidden and the cut
                    // controls replace it.
                    activity.binding.secondAnimatedPath.visibility = View.GONE
                } else {
                    // In the else branch badgeImage and imageView are hidden as well, so none of
                    // these controls stays visible.
                    activity.binding.cutImage.visibility = View.GONE
                    activity.binding.secondCard.visibility = View.GONE
                    activity.binding.badgeImage.visibility = View.GONE
                    activity.binding.imageView.visibility = View.GONE
                    activity.binding.secondAnimatedPath.visibility = View.VISIBLE
                }
                return Unit
            }
            2 -> {
                val data = data as Boolean
                if (data) {
                    // VIP users get a full path right away. Other users get message 2 on the
                    // activity handler instead.
                    if (KnittingApp.isVip) {
                        activity.binding.secondAnimatedPath.percentage = 1f
                    } else {
                        // Removing any pending message 2 before sending a new one keeps at most
                        // one such message queued, however often true arrives.
                        activity.handler.removeMessages(2)
                        activity.handler.sendEmptyMessage(2)
                    }
                } else {
                    // False resets the path to empty whether or not the user is VIP.
                    activity.binding.secondAnimatedPath.percentage = 0f
                }
                return Unit
            }
            3 -> {
                // A non-null point shows the message overlay and clears both panels. Null undoes
                // this and redraws the colour slot for the current step.
                val data = data as Point?
                if (data != null) {
                    activity.binding.messageText.visibility = View.VISIBLE
                    activity.binding.closeIcon.visibility = View.VISIBLE
                    activity.hideBottomPanel()
                    activity.hideTopPanel()
                } else {
                    activity.binding.messageText.visibility = View.GONE
                    activity.binding.closeIcon.visibility = View.GONE
                    activity.updateColorSlot(activity.viewModel.currentStep)
                }
                return Unit
            }
            4 -> {
                val data = data as Boolean
                if (data) {
                    if (KnittingApp.isVip) {
                        // Same pattern as branch 2, but for animatedPath and handler message 1.
                        activity.binding.animatedPath.percentage = 1f
                    } else {
                        activity.handler.removeMessages(1)
                        activity.handler.sendEmptyMessage(1)
                    }
                } else {
                    activity.binding.animatedPath.percentage = 0f
                }
                return Unit
            }
            5 -> {
                // A null point closes the cell info view and restores the colour slot; a non-null
                // point opens the cell details sheet.
                val data = data as Point?
                if (data == null) {
                    activity.binding.closeIcon.visibility = View.GONE
                    activity.updateColorSlot(activity.viewModel.currentStep)
                    return Unit
                }
                // Without cell info on knittingView there is nothing to show, so the point is
                // cleared and no sheet opens.
                if (activity.binding.knittingView.cellInfo == null) {
                    activity.viewModel.pointLiveData.value = null
                } else {
                    activity.binding.closeIcon.visibility = View.VISIBLE
                    activity.hideBottomPanel()
                    activity.hideTopPanel()
                    activity.binding.titleText.text = activity.getString(
                        R.string.dialog_level_info,
                        activity.viewModel.levelSizes.size,
                        activity.viewModel.gridSpacing,
                    )
                    // The sheet is forced open and locked, so the user cannot drag it away and the
                    // only exit is the cancel action set below.
                    activity.standardBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                    activity.standardBottomSheetBehavior.isDraggable = false

                    // The tapped point is kept on the view model, so later actions on this sheet
                    // can refer to it.
                    activity.viewModel.lastPoint = data
                    // The special-cell test runs first, so a cell that is both special and a
                    // collect cell shows linearContainer, not topPanel.
                    if (activity.binding.knittingView.isSpecialCell(
                            data.x,
                            data.y
                        )
                    ) {
                        activity.binding.linearContainer.visibility = View.VISIBLE
                        activity.binding.topPanel.visibility = View.GONE
                    } else if (activity.binding.knittingView.isCollectCell(
                            data.x,
                            data.y
                        )
                    ) {
                        activity.binding.linearContainer.visibility = View.GONE
                        activity.binding.topPanel.visibility = View.VISIBLE
                    } else {
                        activity.binding.linearContainer.visibility = View.GONE
                        activity.binding.topPanel.visibility = View.GONE
                    }

                    // The counter text turns into a cancel button; its click handler is
                    // KnittingClickListener with case 16.
                    activity.binding.counterText.setText(R.string.action_cancel)
                    activity.binding.counterText.setOnClickListener(
                        KnittingClickListener(
                            activity,
                            16
                        )
                    )
                }
                return Unit
            }
            6 -> {
                // The status must be non-null; null throws at the !! check. Its index lists must
                // have at least one entry per colour in colorList.
                val data = data as KnittingStatus?
                data!!
                // The cut image counts as selected only when selectedIdx is exactly -1.
                activity.binding.cutImage.isSelected = data.selectedIdx == -1

                activity.binding.knittingView.selectedIdx = data.selectedIdx
                activity.binding.knittingView.protectColorIdxs = data.protectColorIdxs
                activity.binding.knittingView.paintingColorIdxs = data.paintingColorIdxs
                // The new indices only take effect on screen after this redraw.
                activity.binding.knittingView.invalidate()

                if (activity.binding.knittingView.colorList.isNotEmpty()) {
                    // One keyboard item is built per palette colour, using the colour's position
                    // as its index into finishedIdxs, protectColorIdxs and paintingColorIdxs. Each
                    // colour entry must be a Number, since it is cast before toInt.
                    val items = activity.binding.knittingView.colorList.mapIndexed { index, color ->
                        val selected = data.selectedIdx == index
                        val finished = data.finishedIdxs[index]
                        val isProtected = data.protectColorIdxs[index]
                        val isPainting = data.paintingColorIdxs[index]
                        KeyboardState().also { state ->
                            state.color = (color as Number).toInt()
                            state.wordIdx = index
                            state.isSelected = selected
                            state.isFinished = finished
                            state.isProtected = isProtected
                            state.isPainting = isPainting
                        }
                    }
                    // The grid is set up only the first time, while adsController is null; the
                    // adapter created here is stored there. Later statuses only submit a new list,
                    // so the spacing decoration is added exactly once.
                    if (activity.adsController == null) {
                        val display = DisplayMetrics().also {
                            activity.windowManager.defaultDisplay.getMetrics(it)
                        }
                        // Layout maths uses whole pixels and integer division. Example:
                        // availableWidth 1000 and minCellSize 120 give spanCount 8; with
                        // minSpacing 10, spaceLeft = (1000 - 80) / 16 = 57.
                        val availableWidth =
                            display.widthPixels - activity.resources.getDimensionPixelOffset(R.dimen.spacing_4x5)
                        val minSpacing =
                            activity.resources.getDimensionPixelOffset(R.dimen.spacing_0x5)
                        val minCellSize =
                            activity.resources.getDimensionPixelOffset(R.dimen.spacing_5x)
                        var spanCount =
                            availableWidth / minCellSize
                        var spaceLeft =
                            (availableWidth - spanCount * minSpacing) / (spanCount * 2)

                        // columnCount caps the number of rows when the grid switches to horizontal
                        // scrolling.
                        val orientation = activity.resources.configuration.orientation
                        var columnCount = 4
                        val layoutOrientation: Int
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // If 30% of the screen height cannot fit four minimum cells, only
                            // three rows are used. Example: heightPixels 1500 gives 450, which is
                            // less than 4 × 120 = 480, so columnCount becomes 3.
                            if (display.heightPixels * 0.3f < minCellSize * 4) {
                                columnCount = 3
                            }
                            // Too many colors for a vertical grid: scroll them horizontally instead
                            if (items.size.toFloat() / spanCount > columnCount) {
                                // With 40 colours and spanCount 8, the ratio is 5, which is above
                                // 4. The span becomes 4, which for a horizontal grid means 4 rows
                                // that scroll sideways.
                                spanCount = columnCount
                                layoutOrientation = RecyclerView.HORIZONTAL
                            } else {
                                layoutOrientation = RecyclerView.VERTICAL
                            }
                        } else {
                            // Landscape ignores the computed width and always uses a vertical grid
                            // of 4 spans with fixed spacing.
                            spaceLeft = activity.resources.getDimensionPixelSize(
                                R.dimen.spacing_2x,
                            )
                            spanCount = 4
                            layoutOrientation = RecyclerView.VERTICAL
                        }
                        val click = EventDispatcher(
                            activity, 3
                        )
                        // The adapter gets minSpacing and an EventDispatcher for clicks, and its
                        // helper is AdapterCallback case 1.
                        val keyboardAdapter = HomeAdapter(activity, minSpacing, click).also {
                            activity.adsController = it
                            it.helper = AdapterCallback(activity, 1)
                        }
                        activity.binding.recyclerView.layoutManager =
                            NpaGridLayoutManager(activity, spanCount, layoutOrientation)
                        activity.binding.recyclerView.adapter = activity.adsController
                        activity.binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                        activity.binding.recyclerView.addItemDecoration(SpacingItemDecoration(spaceLeft))
                        activity.adsController!!.submitList(items)
                    } else activity.adsController!!.submitList(items)
                }

                // A negative selection disables the second card. Otherwise it is enabled only for
                // a colour that is neither protected nor finished.
                if (data.selectedIdx < 0) {
                    activity.binding.secondCard.isEnabled = false
                } else {
                    val isProtected = data.protectColorIdxs[data.selectedIdx]
                    val isFinished = data.finishedIdxs[data.selectedIdx]
                    activity.binding.secondCard.isEnabled = !isProtected && !isFinished
                    // Picking a real colour leaves bomb mode. The action button is hidden, and the
                    // image view returns at full size and opacity only if bombs remain; a missing
                    // count counts as 0.
                    if (activity.binding.actionButton.visibility == View.VISIBLE) {
                        activity.binding.actionButton.visibility = View.GONE
                        val restored = (activity.viewModel.bombsCount.value ?: 0) > 0
                        if (restored) {
                            activity.binding.imageView.alpha = 1f
                            activity.binding.imageView.scaleX = 1f
                            activity.binding.imageView.scaleY = 1f
                            activity.binding.imageView.visibility = View.VISIBLE
                        }
                    }
                }
                // A selection of -2 with at least one bomb shows the bomb action button, but only
                // if it is not already visible, so the toast does not repeat. The same swap is
                // done in the else branch for bomb count updates.
                if (data.selectedIdx == -2 && activity.binding.actionButton.visibility == View.GONE) {
                    val have = (activity.viewModel.bombsCount.value ?: 0) > 0
                    if (have) {
                        activity.binding.actionButton.visibility = View.VISIBLE
                        activity.binding.imageView.visibility = View.GONE
                        // The secondary and bomb buttons share the same slot, so the secondary
                        // button yields to badgeImage and the view model is marked dirty.
                        if (activity.binding.secondaryButton.visibility == View.VISIBLE) {
                            activity.binding.secondaryButton.visibility = View.GONE
                            activity.binding.badgeImage.visibility = View.VISIBLE
                            activity.viewModel.isDirty = true
                        }
                        Toast.makeText(
                            activity,
                            R.string.toast_bomb_available,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                activity.updateColorSlot(data.selectedIdx)
                return Unit
            }
            7 -> {
                val data = data as Boolean
                // The button always follows the value, but paused is only ever set to true here;
                // false does not clear it.
                activity.binding.pauseButton.isEnabled = data
                if (data) activity.viewModel.paused = true
                return Unit
            }
            8 -> {
                val data = data as Boolean
                activity.binding.emptyImage.isEnabled = data
                return Unit
            }
            9 -> {
                val data = data as Float
                // The 0.01 margin treats a zoom within 0.01 of a limit as being at that limit.
                // Example: with largeZoomValue 4.0, a zoom of 3.995 disables the end button.
                activity.binding.endImage.isEnabled =
                    data < activity.binding.knittingView.largeZoomValue - 0.01
                activity.binding.startImage.isEnabled =
                    data.toDouble() > activity.binding.knittingView.normalZoomValue + 0.01
                // Below medium zoom both panels are hidden. At or above it the colour slot comes
                // back, along with the zoom hint if any progress exists.
                if (data < activity.binding.knittingView.mediumZoomValue - 0.01) {
                    activity.hideBottomPanel()
                    activity.hideTopPanel()
                } else {
                    activity.updateColorSlot(activity.viewModel.currentStep)
                    if (activity.viewModel.progress > 0) {
                        activity.showZoomHint(activity.viewModel.progress)
                    }
                }
                return Unit
            }
            10 -> {
                val data = data as Boolean
                activity.binding.overlayImage.isEnabled = data
                return Unit
            }
            11 -> {
                val data = data as Boolean
                if (data) {
                    // A stored review info object is used once: the review flow is launched, a
                    // flag is saved on the IO dispatcher, the reference is cleared and an
                    // analytics event is logged.
                    activity.storageHelper?.let { reviewInfo ->
                        activity.reviewManager.launchReviewFlow(activity, reviewInfo)
                        activity.viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                        ) {
                            app.ui.ViewBinder.putFlag("rate_on_store", true)
                        }
                        activity.storageHelper = null
                        activity.firebaseAnalytics.logEvent("rateByApi", null)
                    } ?: run {
                        if (activity.viewModel.isFullMode) {
                            activity.lifecycleScope.launch(
                                Dispatchers.IO,
                            ) {
                                activity.syncRating()
                            }
                        }
                    }
                    // The trigger is reset after either path, so the same true value is not
                    // handled twice.
                    activity.viewModel.showColorsLiveData.value = false
                }
                return Unit
            }
            12 -> {
                val data = data as Boolean
                if (data) {
                    // Asks the review manager for a review flow; TaskResultListener receives the
                    // completed task. The trigger LiveData is then reset to false.
                    activity.reviewManager.requestReviewFlow()
                        .addOnCompleteListener(TaskResultListener(activity))
                    activity.viewModel.showLabelsLiveData.value = false
                }
                return Unit
            }
            13 -> {
                val data = data as Int
                // Negative values are ignored entirely; any value of 0 or more also refreshes the
                // colour slot.
                if (data >= 0) {
                    // A rewarded interstitial is requested only for values below 160, outside full
                    // mode, with no load in progress and no ad already held.
                    if (data < 160 && !activity.viewModel.isFullMode && !activity.isStarted && activity.interstitialAd == null) {
                        // isStarted is set before the asynchronous load, so further values
                        // arriving during the load do not start a second request.
                        activity.isStarted = true
                        RewardedInterstitialAd.load(
                            activity,
                            activity.getString(R.string.ad_unit_rewarded_interstitial_video),
                            AdRequest.Builder().build(),
                            RewardedAdLoadCallback2(activity)
                        )
                    }
                    activity.updateColorSlot(activity.viewModel.currentStep)
                }
                return Unit
            }
            14 -> {
                val data = data as Int
                if (data > 0) {
                    activity.showZoomHint(data)
                    // Shows the needle selection guide anchored on cutImage, keyed as
                    // "SelectNeedleGuide". RewardListener case 0 receives the guide's events.
                    TutorialBuilder(activity).apply {
                        guideKey = "SelectNeedleGuide"
                        title = activity.getString(R.string.tap_to_select_needle)
                        contentText = activity.getString(R.string.need_directions)
                        gravity = 2
                        dismissType = 3
                        targetView = activity.binding.cutImage
                        indicatorType = 1
                        titleTypeface = Typeface.DEFAULT_BOLD
                        contentTextSize = 14
                        titleTextSize = 16
                        guideListener = RewardListener(activity, 0)
                    }.build().show()
                } else {
                    activity.hideTopPanel()
                    // logEvent must already hold a status, or the !! check throws. Writing the
                    // same object back re-notifies its observers with the restored selection.
                    val gameData = activity.viewModel.logEvent.value!!
                    if (gameData.selectedIdx == -1) {
                        gameData.selectedIdx = activity.savedState
                        activity.viewModel.logEvent.value = gameData
                    }
                }
                // The cut image is usable only while the value is positive.
                activity.binding.cutImage.isEnabled = data > 0
                return Unit
            }
            15 -> {
                val data = data as Boolean
                if (data) {
                    // The finished flag is reset first, so the completion steps below run once per
                    // true value.
                    activity.viewModel.finishedLiveData.value = false
                    activity.binding.badgeImage.visibility = View.VISIBLE
                    activity.binding.secondaryButton.visibility = View.GONE
                    activity.binding.badgeImage.isEnabled = false
                    activity.binding.animatedPath.isEnabled = false
                    activity.binding.cutImage.isEnabled = false

                    activity.hideBottomPanel()
                    // Full mode is set right after finishPattern, so a later true skips the
                    // finishing block. The view is made read-only, and activitySync runs on the
                    // main dispatcher.
                    if (!activity.viewModel.isFullMode) {
                        activity.binding.knittingView.finishPattern()
                        activity.viewModel.isFullMode = true
                        activity.binding.knittingView.setReadonly(activity.viewModel.isFullMode)
                        activity.lifecycleScope.launch(
                            Dispatchers.Main,
                        ) {
                            activity.activitySync()
                        }
                    }
                }
                return Unit
            }
            16 -> {
                val data = data as Int
                return Unit
            }
            17 -> {
                val data = data as Boolean
                if (data) {
                    // The refresh flag is cleared before the spin starts, so the request is
                    // handled once.
                    activity.viewModel.refreshLiveData.value = false
                    activity.binding.knittingView.spinWheel(true)
                }
                return Unit
            }
            18 -> {
                val data = data as Int
                if (data > 0) {
                    // Resets the time value, then opens the bottom sheet locked in place with both
                    // containers hidden. The counter button's click goes to KnittingClickListener
                    // case 15.
                    activity.viewModel.timeLiveData.value = 0
                    activity.binding.titleText.text =
                        activity.getString(2131952141, data)
                    activity.standardBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                    activity.standardBottomSheetBehavior.isDraggable = false
                    activity.binding.linearContainer.visibility = View.GONE
                    activity.binding.topPanel.visibility = View.GONE
                    activity.binding.counterText.setText(2131952766)
                    activity.binding.counterText.setOnClickListener(
                        KnittingClickListener(
                            activity,
                            15
                        )
                    )
                }
                return Unit
            }
            19 -> {
                // Both parts of the pair must be Numbers; the message is formatted with the first,
                // the second and the larger of the two.
                val data = data as Pair<*, *>?
                if (data != null) {
                    // The tip is cleared before it is shown, so it appears once.
                    activity.viewModel.tipLiveData.value = null
                    Snackbar.make(
                        activity.binding.coordinatorLayout,
                        activity.getString(
                            R.string.dialog_tip,
                            data.first,
                            data.second,
                            maxOf((data.first as Number).toInt(), (data.second as Number).toInt())
                        ),
                        Snackbar.LENGTH_INDEFINITE,
                    ).apply {
                        // The styling assumes the snackbar view is a ViewGroup whose first child
                        // is a SnackbarContentLayout; otherwise the cast throws.
                        view.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                            .messageView.setTextColor(Color.BLACK)

                        // The indefinite snackbar stays until this OK action is pressed; the
                        // action does nothing beyond dismissing it.
                        setAction(R.string.action_ok, ActionNoOp(2))
                        setActionTextColor(activity.resources.getColor(R.color.green))
                        show()
                    }
                }
                return Unit
            }
            20 -> {
                val data = data as Point?
                if (data != null) {
                    // The bomb request is cleared before the purchase dialog opens with that
                    // point, so a redelivered value does not open a second dialog.
                    activity.viewModel.bombLiveData.value = null
                    BeanPurchaseDialogFragment(data).show(
                        activity.supportFragmentManager,
                        "BombDialog"
                    )
                }
                return Unit
            }
            21 -> {
                val data = data as Int
                if (data > 0) {
                    // Resets the undo request, then rolls back the last data steps counted back
                    // from the current step total. Example: a stateLiveData of 10 and data 3 roll
                    // back 3 steps starting at 7; a null state counts as 0.
                    activity.viewModel.undoLiveData.value = 0
                    activity.binding.knittingView.rollbackSteps(
                        (activity.viewModel.stateLiveData.value ?: 0) - data,
                        data,
                        ActivityAction(
                            activity,
                            0
                        )
                    )
                }
                return Unit
            }
            22 -> {
                val data = data as Int
                when {
                    data > 0 -> {
                        // Hint values above 0 are handled once, then reset. Values of 0 or below
                        // do nothing.
                        activity.viewModel.hintLiveData.value = 0
                        val showAd = !KnittingApp.isVip
                        val viewModel = activity.viewModel
                        Snackbar.make(
                            activity.binding.coordinatorLayout,
                            activity.getString(
                              if (showAd) R.string.dialog_hint else { R.string.dialog_hint_vip},
                                "${viewModel.hintCount * maxOf(viewModel.area / (4 * 4), 1000) * 100 / viewModel.area}%"
                            ),
                            Snackbar.LENGTH_INDEFINITE,
                        ).apply {
                            // The hint action is handled by ClickHandler case 7, which receives
                            // the hint value.
                            setAction(R.string.action_hint_no_ad, ClickHandler(7, activity, data))
                            val view = view
                            if (showAd) {
                                // For non-VIP users an ad badge is drawn on the snackbar's
                                // overlay, in a box 20 by 16 dp at its top-left corner.
                                view.overlay.add(
                                    AdBadgeDrawable(activity.resources).apply {
                                        setBounds(
                                            Rect(
                                                0,
                                                0,
                                                AppAccess.dp(20),
                                                AppAccess.dp(16),
                                            )
                                        )
                                    }
                                )
                            }

                            setActionTextColor(activity.resources.getColor(R.color.green))
                            show()
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val data = data as Int
                if (data > 0) {
                    try {
                        // Step animations of type 1 run for the full count. Any exception thrown
                        // by animateSteps is caught here, so the branch still returns Unit.
                        activity.animateSteps(1, data)
                    } catch (e: Exception) {

                    }
                }
                return Unit
            }
            24 -> {
                val data = data as Int
                if (data > 0) {
                    try {
                        // Type 2 animations are capped at two steps; for example, 5 runs 2.
                        activity.animateSteps(2, Math.min(data, 2))
                    } catch (e: Exception) {

                    }
                }
                return Unit
            }
            25 -> {
                val data = data as Int?
                if (data != null) {
                    // Packed cell position: column in the upper 12 bits, row in the lower 12 bits
                    val x = data shr 12 and 0xFFF
                    val y = data and 0xFFF
                    val patternSize = activity.binding.knittingView.patternSize
                    val currentScale = activity.binding.knittingView.currentScale

                    // The activity's shared scratch array is filled with pattern coordinates and
                    // then converted to screen coordinates in place.
                    val points = activity.scratchFloats
                    points[0] = x * patternSize
                    points[1] = y * patternSize
                    activity.binding.knittingView.toScreenPoints(points)

                    val mx = points[0]
                    val my = points[1]
                    // r is one cell's size on screen. The box starts one cell before the point and
                    // ends two cells after it, so it spans three cells. Example: patternSize 10
                    // and scale 2 give r 20, so mx 100 yields left 80 and right 140.
                    val r = patternSize * currentScale

                    val rect = Rect(
                        (mx - r).toInt(),
                        (my - r).toInt(),
                        (mx + r * 2).toInt(),
                        (my + r * 2).toInt(),
                    )
                    // The highlight is created and attached to knittingView's overlays only once,
                    // with the view as its drawable callback. Later positions only move its bounds
                    // and redraw.
                    if (activity.viewHelper == null) {
                        activity.viewHelper = HighlightDrawable().also {
                            it.setBounds(rect)
                        }
                        val d = activity.viewHelper!!
                        with (activity.binding.knittingView) {
                            if (!overlays.contains(d)) {
                                overlays.add(d)
                                invalidate(d.bounds)
                                d.callback = this
                            }
                        }
                    } else {
                        activity.viewHelper!!.also {
                            it.setBounds(rect)
                        }
                        activity.viewHelper!!.invalidateSelf()
                        activity.binding.knittingView.invalidate()
                    }
                } else {
                    // A null position detaches the highlight, redraws the area it covered, clears
                    // its callback and drops the reference, so the next position creates a fresh
                    // one.
                    activity.viewHelper?.let {
                        with (activity.binding.knittingView) {
                            overlays.remove(it)
                            invalidate(it.bounds)
                            it.callback = null
                        }
                        activity.viewHelper = null
                    }
                }
                return Unit
            }
            26 -> {
                val data = data as Int?
                if (data != null) {
                    // Packed cell position: column in the upper 12 bits, row in the lower 12 bits
                    val x = data shr 12 and 0xFFF
                    val y = data and 0xFFF
                    // Cell pulses are drawn only while the activity reports isPaused; otherwise
                    // the value is ignored.
                    if (activity.isPaused) {
                        val patternSize = activity.binding.knittingView.patternSize
                        val currentScale = activity.binding.knittingView.currentScale
                        val points = activity.scratchFloats
                        points[0] = x * patternSize
                        points[1] = y * patternSize
                        activity.binding.knittingView.toScreenPoints(points)

                        // A pulse drawable is taken from the placeholderItems pool when one is
                        // available; otherwise a new one is made.
                        val selected = activity.placeholderItems.removeLastOrNull() ?: PulseHighlightDrawable()
                        try {
                            val knittingView = activity.binding.knittingView
                            // pixelColors is read row by row. Example: a bitmap width of 50 with x
                            // 5 and y 3 reads index 155.
                            val color = knittingView.pixelColors!![knittingView.patternBitmap!!.width * y + x]
                            // Editable cells get no pulse; the branch returns before the drawable
                            // is positioned or attached.
                            if (activity.binding.knittingView.isEditable(x, y)) return Unit
                            selected.color = color
                            selected.fillPaint.color = color
                        } catch (e: Exception) {

                        }
                        // Unlike branch 25, the bounds cover exactly one cell, starting at the
                        // converted screen point.
                        selected.setBounds(
                            points[0].toInt(),
                            points[1].toInt(),
                            (points[0] + patternSize * currentScale).toInt(),
                            (points[1] + patternSize * currentScale).toInt()
                        )
                        with (activity.binding.knittingView) {
                            if (!overlays.contains(selected)) {
                                overlays.add(selected)
                                invalidate(selected.bounds)
                                selected.callback = this
                            }
                        }
                        // Animation callbacks are set before the animator starts; SwitchAction
                        // case 0 receives the activity and this drawable when the animation ends.
                        selected.startCallback = AnimationCallback(3)
                        selected.endCallback = SwitchAction(
                            0, activity, selected,
                        )
                        selected.animator.start()
                    }
                }
                return Unit
            }
            27 -> {
                val data = data as Int
                // Cut counts are ignored entirely in full mode.
                if (!activity.viewModel.isFullMode) {
                    if (data > 0) {
                        val status = activity.viewModel.logEvent.value!!
                        // A positive cut count needs a real colour selection, so a negative one is
                        // replaced with savedState and pushed back through logEvent.
                        if (status.selectedIdx < 0) {
                            status.selectedIdx = activity.savedState
                            activity.viewModel.logEvent.value = status
                        }
                        activity.binding.secondaryButton.text =
                            data.toString()
                        // The toast and the button swap happen only when the button first appears;
                        // later counts just update its text. Showing it clears isDirty.
                        if (activity.binding.secondaryButton.visibility == View.GONE) {
                            activity.viewModel.isDirty = false

                            activity.binding.secondaryButton.visibility = View.VISIBLE
                            activity.binding.badgeImage.visibility = View.GONE
                            Toast.makeText(
                                activity,
                                R.string.toast_cut_available,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // A count of 0 or below hides the secondary button, brings badgeImage back
                        // and tells the user, but only if the button was showing.
                        if (activity.binding.secondaryButton.visibility == View.VISIBLE) {
                            activity.binding.secondaryButton.visibility = View.GONE
                            activity.binding.badgeImage.visibility = View.VISIBLE
                            Toast.makeText(
                                activity,
                                R.string.toast_cut_unavailable,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Handles the bomb count in the same way branch 27 handles cuts, and is also
                // ignored in full mode.
                val data = data as Int
                if (!activity.viewModel.isFullMode) {
                    if (data > 0) {
                        activity.binding.actionButton.text = data.toString()
                        // The bomb button appears only while the current step is -2, swapping out
                        // the secondary button as in branch 6. Otherwise a positive count just
                        // keeps imageView visible.
                        if (activity.binding.actionButton.visibility == View.GONE && activity.viewModel.currentStep == -2) {
                            activity.binding.actionButton.visibility = View.VISIBLE
                            activity.binding.imageView.visibility = View.GONE
                            if (activity.binding.secondaryButton.visibility == View.VISIBLE) {
                                activity.binding.secondaryButton.visibility = View.GONE
                                activity.binding.badgeImage.visibility = View.VISIBLE
                                activity.viewModel.isDirty = true
                            }
                            Toast.makeText(
                                activity,
                                R.string.toast_bomb_available,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (activity.viewModel.currentStep != -2) {
                            activity.binding.imageView.visibility = View.VISIBLE
                        }
                    } else {
                        // When the count runs out while the button is showing, the button is
                        // hidden and imageView returns. The selection is then reset to savedState
                        // and re-sent through logEvent, which must already hold a value.
                        if (activity.binding.actionButton.visibility == View.VISIBLE) {
                            activity.binding.actionButton.visibility = View.GONE
                            activity.binding.imageView.visibility = View.VISIBLE
                            val status = activity.viewModel.logEvent.value!!
                            status.selectedIdx = activity.savedState
                            activity.viewModel.logEvent.value = status
                            Toast.makeText(
                                activity,
                                R.string.toast_bomb_unavailable,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
