/*
 * Callback that writes an Int into a text view after formatting it with comma grouping.
 */
package com.dradenex.ixvetix

import android.widget.TextView
import app.navigation.NavUiHelper

internal class IntTextUpdater(
    private val textView: TextView?, private val retryCallback: Int
) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        // Both retryCallback branches set the same text. A null textView skips the write. A null
        // value with a non-null view throws.
        when(retryCallback) {
            0 -> {
                textView?.text = NavUiHelper.formatWithCommas(p1!!)
            }
            else -> {
                textView?.text = NavUiHelper.formatWithCommas(p1!!)
            }
        }
    }
}
