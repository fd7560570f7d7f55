/*
 * Handles the knitting screen's button clicks, with each listener instance carrying a fixed action
 * code that onClick uses to pick one branch acting on the KnittingActivity's binding views, its
 * viewModel and its dialogs. Several branches share state held on the activity. offlineCheckTime
 * limits actions 0, 2 and 16 to one run per 3000 ms, and savedState keeps the last non-negative
 * selectedIdx so that the special selections set by actions 14 (-2) and 17 (-1) can later be
 * replaced by actions 5 and 7. Selection changes mutate the current KnittingStatus and then assign
 * it back to knittingStatus.value. The zoom actions compare currentScale with the view's medium
 * and normal zoom values, and action 8 searches the pattern grid through focusCell.
 */
package com.dradenex.ixvetix

import app.db.migration.AppAccess
import alert.AlertDialogBuilder
import android.content.DialogInterface
import android.graphics.PointF
import android.view.View
import android.widget.Toast
import app.game.ui.BeanCallback
import collections.CollectionUtils
import com.dradenex.ixvetix.ui.view.KnittingView
import app.ui.dialog.BeanPurchaseDialogFragment
import app.ui.dialog.BuyBeansDialog
import app.ui.dialog.DemoDialogFragment2
import app.ui.dialog.DemoDialogFragment3
import app.ui.dialog.PurchaseBeansDialog2
import app.ui.dialog.TutorialDialog
import drawables.ThreadColors
import app.game.GameFragment
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import l4.KnittingStatus
import palette.DialogClickListener
import app.ui.ViewBinder

/**
 * Each instance is bound to one action code at construction, and any code other than 0 to 20 falls
 * to the else branch, which shows the lucky wheel rules dialog.
 */
class KnittingClickListener(
    val activity: KnittingActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val knittingActivity = activity
        when (action) {
            0 -> {
                val i = KnittingActivity.DEFAULT_MODE
                // The click is ignored unless more than 3000 ms have passed since
                // offlineCheckTime, which actions 2 and 16 also stamp; for example, a tap 2500 ms
                // after action 2 opened the Sudoku dialog does nothing.
                if (System.currentTimeMillis() - knittingActivity.offlineCheckTime > 3000) {
                    knittingActivity.offlineCheckTime = System.currentTimeMillis()
                    GameFragment().show(knittingActivity.getSupportFragmentManager(), "GuessWordDialog")
                }
            }
            1 -> knittingActivity.binding.knittingView.redo()
            2 -> {
                val i = KnittingActivity.DEFAULT_MODE
                if (System.currentTimeMillis() - knittingActivity.offlineCheckTime > 3000) {
                    knittingActivity.offlineCheckTime = System.currentTimeMillis()
                    knittingActivity.showSudokuDialog(0)
                }
            }
            3 -> {
                val i = KnittingActivity.DEFAULT_MODE
                // If knittingStatus holds null, no dialog appears; otherwise the selected index
                // picks the ThreadColors.codes entry that the dialog shows.
                val knittingStatus = knittingActivity.viewModel.knittingStatus.value as KnittingStatus?
                val selected = knittingStatus?.selectedIdx
                if (selected != null) {
                    val dialog = PurchaseBeansDialog2()
                    dialog.beanCountText = ThreadColors.codes[selected]
                    dialog.show(knittingActivity.getSupportFragmentManager(), "ProtectThreadDialog")
                }
            }
            4 -> {
                val kv = knittingActivity.binding.knittingView
                if (kv.isReady) {
                    // The 0.01 margin lets a scale sitting just under mediumZoomValue through
                    // float rounding count as medium; at or above medium the view zooms to maxZoom
                    // around its center, and below it the view zooms to medium.
                    if (kv.currentScale > kv.mediumZoomValue - 0.01) {
                        kv.zoomAt(kv.maxZoom, PointF(kv.viewWidth / 2f, kv.viewHeight / 2f))
                    } else {
                        kv.zoomToMedium(BeanCallback(9))
                    }
                }
            }
            5 -> {
                val i = KnittingActivity.DEFAULT_MODE
                // A missing paintThreadCount counts as 0, which leads to the purchase dialog.
                val threadCount = knittingActivity.viewModel.paintThreadCount.value as Int? ?: 0
                if (threadCount > 0) {
                    val status = knittingActivity.viewModel.knittingStatus.value as KnittingStatus
                    // A negative selectedIdx means action 14 (-2) or action 17 (-1) set a special
                    // selection, so the last real selection kept in savedState is put back before
                    // stitch mode ends.
                    if (status.selectedIdx < 0) {
                        status.selectedIdx = knittingActivity.savedState
                        knittingActivity.viewModel.knittingStatus.value = status
                    }
                    knittingActivity.viewModel.stitchMode = false
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the secondary button and
                    // the preview image swap places; actions 6 and 14 do the reverse, and the
                    // toast duration 0 is the short one.
                    knittingActivity.binding.secondaryButton.setVisibility(0)
                    knittingActivity.binding.previewImage.setVisibility(8)
                    Toast.makeText(knittingActivity, 2131952430, 0).show()
                } else {
                    val dialog = BuyBeansDialog()
                    dialog.show(knittingActivity.getSupportFragmentManager(), "PaintingThreadDialog")
                }
            }
            6 -> {
                val i = KnittingActivity.DEFAULT_MODE
                knittingActivity.viewModel.stitchMode = true
                knittingActivity.binding.secondaryButton.setVisibility(8)
                knittingActivity.binding.previewImage.setVisibility(0)
                Toast.makeText(knittingActivity, 2131952429, 0).show()
            }
            7 -> {
                knittingActivity.binding.actionButton.setVisibility(8)
                knittingActivity.binding.imageView.setVisibility(0)
                knittingActivity.binding.imageView.setAlpha(1.0f)
                knittingActivity.binding.imageView.setScaleX(1.0f)
                knittingActivity.binding.imageView.setScaleY(1.0f)
                val status = knittingActivity.viewModel.knittingStatus.value as KnittingStatus
                // Unlike action 5, this restores savedState even when selectedIdx is already
                // non-negative.
                status.selectedIdx = knittingActivity.savedState
                knittingActivity.viewModel.knittingStatus.value = status
                Toast.makeText(knittingActivity, 2131951728, 0).show()
            }
            8 -> {
                val kv = knittingActivity.binding.knittingView
                if (kv.isReady) {
                    if (kv.currentScale > kv.mediumZoomValue - 0.01) {
                        // Any exception raised during the search below is caught and dropped, so
                        // the click then has no further effect.
                        try {
                            val center = floatArrayOf(kv.viewWidth / 2f, kv.viewHeight / 2f)
                            kv.mapToPattern(center)
                            val width = kv.patternBitmap!!.width
                            val height = kv.patternBitmap!!.height
                            val lastColumn = width - 1
                            val lastRow = height - 1
                            // Dividing by patternSize turns pattern coordinates into a cell index,
                            // and the clamp moves a center lying outside the pattern to the
                            // nearest edge cell; for example, a negative x gives column 0.
                            val column = max(0, min((center[0] / kv.patternSize).toInt(), lastColumn))
                            val row = max(0, min((center[1] / kv.patternSize).toInt(), lastRow))
                            // maxRadius is the ring that reaches the farthest edge: for a 10x8
                            // pattern with start column 3 and row 2 it is max(max(3, 6), max(2,
                            // 5)) = 6, and ring 6 reaches column 9.
                            val maxRadius = max(max(column, width - column - 1), max(row, height - row - 1))
                            // Walk square rings outward from the screen center to the nearest cell whose state is not -1
                            for (radius in 0..maxRadius) {
                                // The top and bottom rows of a ring span its full width, while the
                                // left and right columns use top+1..bottom-1 so corners are not
                                // tested twice. At radius 0 all four bounds equal the start cell,
                                // the side ranges are empty, and both row loops test the start
                                // cell.
                                val top = row - radius
                                val bottom = row + radius
                                val left = column - radius
                                val right = column + radius
                                // Ring edges outside the grid are skipped, and x is clamped so
                                // partial rings near the border still test their in-range cells;
                                // the first match returns from onClick.
                                if (top >= 0) {
                                    for (x in max(left, 0)..min(right, lastColumn)) {
                                        if (focusCell(kv, width * top + x, width)) return
                                    }
                                }
                                if (bottom < height) {
                                    for (x in max(left, 0)..min(right, lastColumn)) {
                                        if (focusCell(kv, width * bottom + x, width)) return
                                    }
                                }
                                if (left >= 0) {
                                    for (y in max(top + 1, 0)..min(bottom - 1, lastRow)) {
                                        if (focusCell(kv, width * y + left, width)) return
                                    }
                                }
                                if (right < width) {
                                    for (y in max(top + 1, 0)..min(bottom - 1, lastRow)) {
                                        if (focusCell(kv, width * y + right, width)) return
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Below medium zoom no grid search runs, and zoomToErrorPixel is used
                        // instead.
                        KnittingView.zoomToErrorPixel(kv)
                    }
                }
            }
            9 -> {
                val i = KnittingActivity.DEFAULT_MODE
                val panMode = knittingActivity.viewModel.panCanvasMode.value as Boolean? ?: false
                if (panMode) {
                    knittingActivity.viewModel.panCanvasMode.value = false
                    Toast.makeText(knittingActivity, 2131951703, 0).show()
                } else if (!KnittingApp.isVip || knittingActivity.viewModel.panCanvasUnlockTime <= 0) {
                    // The unlock lasts 300000 ms (five minutes) from panCanvasUnlockTime. An
                    // unlock 4 minutes ago turns the mode on, while one 6 minutes ago, or none at
                    // all (time 0, which makes the difference the whole clock value), opens the
                    // tutorial dialog.
                    if (System.currentTimeMillis() - knittingActivity.viewModel.panCanvasUnlockTime < 300000) {
                        knittingActivity.viewModel.panCanvasMode.value = true
                        Toast.makeText(knittingActivity, 2131951704, 0).show()
                    } else {
                        val dialog = TutorialDialog()
                        dialog.show(knittingActivity.getSupportFragmentManager(), "PanCanvasModeDialog")
                    }
                } else {
                    knittingActivity.viewModel.panCanvasMode.value = true
                    Toast.makeText(knittingActivity, 2131951704, 0).show()
                }
            }
            10 -> {
                KnittingView.animateToNormalZoom(knittingActivity.binding.knittingView)
            }
            11 -> {
                KnittingView.DEFAULT_STATE
                knittingActivity.binding.knittingView.zoomToggle(BeanCallback(9))
            }

            12 -> {
                KnittingView.DEFAULT_STATE
                val knittingView = knittingActivity.binding.knittingView
                // Steps one zoom level down around the view center, animating to medium when above
                // medium plus the 0.01 margin and to normal otherwise.
                val targetScale = if (knittingView.currentScale > knittingView.mediumZoomValue + 0.01) knittingView.mediumZoomValue else knittingView.normalZoomValue
                KnittingView.animateZoomTo(knittingView, targetScale, knittingView.viewWidth / 2f, knittingView.viewHeight / 2f)
            }
            13 -> knittingActivity.binding.knittingView.undo()
            14 -> {
                val i = KnittingActivity.DEFAULT_MODE
                val bombCount = knittingActivity.viewModel.bombCount.value as Int? ?: 0
                if (bombCount > 0) {
                    knittingActivity.binding.secondaryButton.setVisibility(8)
                    knittingActivity.binding.previewImage.setVisibility(0)
                    knittingActivity.viewModel.stitchMode = true
                    val status = knittingActivity.viewModel.knittingStatus.value as KnittingStatus
                    // Only a real selection is saved, so a second tap while selectedIdx is already
                    // -2 keeps the earlier savedState instead of overwriting it with -2.
                    if (status.selectedIdx >= 0) {
                        knittingActivity.savedState = status.selectedIdx
                    }
                    status.selectedIdx = -2
                    knittingActivity.viewModel.knittingStatus.value = status
                } else {
                    val isBombDemoLimitActive = ViewBinder.getBoolean("try_bomb", false)
                    // For VIP users, or when the try_bomb flag is unset, a random bombPoints entry
                    // feeds the purchase dialog; otherwise an empty bombPoints shows the limited
                    // dialog and a non-empty one uses its last entry.
                    if (KnittingApp.isVip || !isBombDemoLimitActive) {
                        val randomUnpurchased = CollectionUtils.randomItem(knittingActivity.viewModel.bombPoints)
                        val dialog = BeanPurchaseDialogFragment(randomUnpurchased)
                        dialog.show(knittingActivity.getSupportFragmentManager(), "BombDialog")
                    } else {
                        if (knittingActivity.viewModel.bombPoints.isEmpty()) {
                            val dialog = DemoDialogFragment2()
                            dialog.show(knittingActivity.getSupportFragmentManager(), "BombLimitedDialog")
                        } else {
                            val lastClaimed = CollectionUtils.lastItem(knittingActivity.viewModel.bombPoints)
                            val dialog = BeanPurchaseDialogFragment(lastClaimed)
                            dialog.show(knittingActivity.getSupportFragmentManager(), "BombDialog")
                        }
                    }
                }
            }
            15 -> {
                val i = KnittingActivity.DEFAULT_MODE
                if (KnittingApp.isVip) {
                    knittingActivity.viewModel.toolActive = true
                    knittingActivity.binding.knittingView.activateTool()
                    knittingActivity.standardBottomSheetBehavior.setState(5)
                } else {
                    // A non-VIP user first gets a rewarded ad if one is ready. Without one, the
                    // tool is granted only if the network is available and offlineSince is more
                    // than 30000 ms in the past; otherwise a long toast (duration 1) is shown.
                    if (AppAccess.getApp().isRewardedReady()) {
                        AppAccess.getApp().showRewardedAd(knittingActivity, LuckyWheelAdCallback(1), RewardListener(knittingActivity, 2))
                    } else if (knittingActivity.isNetworkAvailable() && System.currentTimeMillis() - knittingActivity.offlineSince > 30000) {
                        knittingActivity.viewModel.toolActive = true
                        knittingActivity.binding.knittingView.activateTool()
                        knittingActivity.standardBottomSheetBehavior.setState(5)
                    } else {
                        android.widget.Toast.makeText(knittingActivity, 2131951662, 1).show()
                    }
                }
            }
            16 -> {
                val i = KnittingActivity.DEFAULT_MODE
                // The timestamp is stamped before hintPoint is checked, so a tap with no hint
                // still uses up the 3000 ms window shared with actions 0 and 2.
                if (System.currentTimeMillis() - knittingActivity.offlineCheckTime <= 3000) return
                knittingActivity.offlineCheckTime = System.currentTimeMillis()

                val targetPoint = knittingActivity.viewModel.hintPoint
                if (targetPoint != null) {
                    if (KnittingApp.isVip) {
                        knittingActivity.animateToPoint(targetPoint, BeanCallback(3))
                    } else {
                        if (AppAccess.getApp().isRewardedReady()) {
                            // Shared flag: set by the reward listener, read when the ad closes
                            val isRewarded = Ref.BooleanRef()
                            // The same BooleanRef goes to both the ad callback and the reward
                            // listener, along with the target point for the callback.
                            AppAccess.getApp().showRewardedAd(
                                knittingActivity,
                                FullScreenAdCallback2(isRewarded, knittingActivity, targetPoint, 0),
                                RewardFlagListener(isRewarded, 0)
                            )
                        } else if (knittingActivity.isNetworkAvailable() && System.currentTimeMillis() - knittingActivity.offlineSince > 30000) {
                            knittingActivity.animateToPoint(targetPoint, BeanCallback(3))
                        } else {
                            android.widget.Toast.makeText(knittingActivity, 2131951662, 1).show()
                        }
                    }
                }
            }
            17 -> {
                val i = KnittingActivity.DEFAULT_MODE
                val status = knittingActivity.viewModel.knittingStatus.value as KnittingStatus
                // The same save rule as action 14 applies here, and selectedIdx then becomes -1
                // before the zoom.
                if (status.selectedIdx >= 0) {
                    knittingActivity.savedState = status.selectedIdx
                }
                status.selectedIdx = -1
                knittingActivity.viewModel.knittingStatus.value = status
                KnittingView.zoomToErrorPixel(knittingActivity.binding.knittingView)
            }
            18 -> {
                val i = KnittingActivity.DEFAULT_MODE
                val celebration = knittingActivity.viewModel.celebrationEnabled.value as Boolean? ?: false
                if (celebration) {
                    knittingActivity.viewModel.celebrationEnabled.value = false
                    Toast.makeText(knittingActivity, 2131951820, 0).show()
                } else if (!KnittingApp.isVip || knittingActivity.viewModel.celebrationUnlockTime <= 0) {
                    if (System.currentTimeMillis() - knittingActivity.viewModel.celebrationUnlockTime < 300000) {
                        knittingActivity.viewModel.celebrationEnabled.value = true
                        Toast.makeText(knittingActivity, 2131951821, 0).show()
                    } else {
                        val dialog = DemoDialogFragment3()
                        dialog.show(knittingActivity.getSupportFragmentManager(), "CelebrationDialog")
                    }
                } else {
                    knittingActivity.viewModel.celebrationEnabled.value = true
                    Toast.makeText(knittingActivity, 2131951821, 0).show()
                }
            }
            19 -> {
                val i = KnittingActivity.DEFAULT_MODE
                knittingActivity.onBackPressed()
            }
            20 -> {
                knittingActivity.binding.knittingView.clearOverlays()
                // clearOverlays always runs, but removeCursor runs only while a hint point exists.
                if (knittingActivity.viewModel.hintPoint != null) {
                    knittingActivity.binding.knittingView.removeCursor()
                }
                knittingActivity.standardBottomSheetBehavior.setState(5)
            }
            else -> {
                val i = KnittingActivity.DEFAULT_MODE
                val builder = AlertDialogBuilder(knittingActivity)
                builder.setTitle(2131952140)
                // The dialog shows this fixed rules text with a title resource and a single
                // positive button handled by DialogClickListener.
                builder.setMessage("Spin the Lucky Wheel twice and take the highest value prize as your final prize.\nThe probability of winning different prizes on the Lucky Wheel varies, each  spin the wheel the probability of winning prizes is:\nWinning 20 beans 20% \nWinning 40 beans 20% \nWinning 60 beans 20% \nWinning 80 beans 20% \nWinning 100 beans 6.6% \nWinning 120 beans 6.6% \nWinning 140 beans 6.6% \nWinning 999 beans 0.2% \n")
                val dialog = builder.create()
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, knittingActivity.getString(2131952419), DialogClickListener(dialog, 3))
                dialog.show()
            }
        }
    }

    // Moves the view to the cell at the given index unless its state is -1
    private fun focusCell(view: KnittingView, index: Int, width: Int): Boolean {
        if (view.cellStates!![index].toInt() == -1) return false
        // An index becomes cell coordinates in row-major order: with width 10, index 23 is column
        // 23 % 10 = 3 and row 23 / 10 = 2. These are scaled by patternSize and mapped into screen
        // space in place before scrolling.
        val point = floatArrayOf((index % width) * view.patternSize, (index / width) * view.patternSize)
        view.mapToScreen(point)
        view.scrollToPoint(point)
        return true
    }
}
