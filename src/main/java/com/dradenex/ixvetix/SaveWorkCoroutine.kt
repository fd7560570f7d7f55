/*
 * Saves the current knitting work, then decides how the activity goes on. It shows a blocking
 * progress dialog, builds a Work from the view model and the board's pixel and color state, and
 * writes it on the IO dispatcher. Depending on the flags it then shows an interstitial ad,
 * returns, or opens the finish dialog; a failed save finishes the activity at once.
 */
package com.dradenex.ixvetix

import android.app.ProgressDialog
import android.util.Log
import app.db.migration.AppAccess
import com.dradenex.ixvetix.model.Work
import app.ui.dialog.RewardAdDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KnittingActivity.saveWork(showAd: Boolean, finishAfter: Boolean, showFinishDialog: Boolean) {
    val pd = ProgressDialog(this)
    pd.setProgressStyle(0)
    pd.setMessage(getString(R.string.loading))
    pd.setCancelable(false)
    pd.isIndeterminate = true
    pd.show()
    // Built on the calling thread; each !! throws if picPath, the board pattern or the bombs value
    // is null. The size is the board's, which the loader quantizes the picture to.
    val work = Work(
        picPath = viewModel.picPath!!, createTime = viewModel.startTime, modifyTime = System.currentTimeMillis(),
        width = binding.knittingView.patternBitmap!!.width, height = binding.knittingView.patternBitmap!!.height,
        colorCount = binding.knittingView.colorList.size,
        pattern = viewModel.level, mode = viewModel.workType, bombs = viewModel.bombsLiveData.value!!
    )
    work.booleanArrayData = binding.knittingView.editPixels
    work.byteArrayErrorData = binding.knittingView.errorPixels
    work.booleanArrayLockData = binding.knittingView.protectColorIdxs
    work.booleanArrayPaintData = binding.knittingView.paintingColorIdxs

    // Every field is read on the calling thread first, and only the write itself moves to IO.
    try {
        val knittingView = binding.knittingView
        withContext(Dispatchers.IO) {
            knittingView.saveWork(work)
        }
    } catch (e: Exception) {
        Log.e("TAG", "Saving the work failed.", e)
        pd.dismiss()
        finish()
        return
    }

    try {
        if (showAd) {
            if (AppAccess.getApp().interstitialAd != null) {
                val adCallback = GameAdCallback(this, 1)
                // finish() runs here only when showInterstitialAd returns false; when it returns
                // true, this path does not finish the activity.
                val complete = AppAccess.getApp().showInterstitialAd(this, adCallback)
                pd.dismiss()
                if (!complete) {
                    finish()
                }
            } else {
                pd.dismiss()
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
                finish()
            }
            return
        }
        // showAd takes priority over the other two flags; finishAfter only dismisses the progress
        // dialog and returns, without finishing the activity.
        if (finishAfter) {
            pd.dismiss()
            return
        }
    } catch (e: Exception) {
        finish()
        return
    }

    if (showFinishDialog) {
        pd.dismiss()
        viewModel.updateBeansIncomes()
        viewModel.rateApp()
        val adDialog = RewardAdDialogFragment(finishData)
        adDialog.rewardListener = RewardListener(this, 3)
        adDialog.preferences = KnittingCancelListener(this, 0)
        // An exception from show, such as one raised after the state is saved, is swallowed, and
        // the activity stays open without the dialog.
        try {
            adDialog.show(supportFragmentManager, "FinishDialog")
        } catch (e: Exception) {
        }
    }
}
