/*
 * Holds one ColorItemView row and a click callback that receives the view, a KeyboardState and the
 * position.
 */
package com.dradenex.ixvetix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drawables.ColorItemView

class ItemViewHolder(
    val binding: ColorItemView,
    val itemClick: (View, KeyboardState, Int) -> Unit
) : RecyclerView.ViewHolder(binding)
