package com.dradenex.ixvetix

import android.view.View
import androidx.recyclerview.widget.t0_2
import app.drawables.ColorItemView

/**
 * ClickListener mode 0 calls itemClick with the clicked view, its ColorItem and the position.
 */
class ItemViewHolder(
    val binding: ColorItemView,
    val itemClick: (View, ColorItem, Int) -> Unit
) : t0_2(binding)
