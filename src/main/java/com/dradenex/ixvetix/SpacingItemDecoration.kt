/*
 * Gives every RecyclerView item the same inset on all four sides. Adjacent items end up two
 * spacings apart, and items at the edge sit one spacing from the edge.
 */
package com.dradenex.ixvetix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(spacing: Int) : RecyclerView.ItemDecoration() {
    val mSpace: Int = spacing

    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView,
                                state: RecyclerView.State) {

        val position = recyclerView.getChildAdapterPosition(view)
        rect.left = mSpace
        rect.right = mSpace
        rect.bottom = mSpace
        rect.top = mSpace
    }
}
