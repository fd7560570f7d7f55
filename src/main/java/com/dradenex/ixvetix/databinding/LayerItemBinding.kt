/*
 * Gives typed access to the five required views of dialog_share_bonus. inflate creates that layout
 * and passes its root to bind. bind finds each id in a fixed order, throws naming the first one
 * that is absent, and casts the rest into three text fields and two button fields.
 */
package com.dradenex.ixvetix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of dialog_share_bonus (ShareDialogFragment): the tip, the two share lines and their
 * buttons.
 */
class LayerItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tipText: TextView,
    @JvmField val contentText: TextView,
    @JvmField val extraText: TextView,
    @JvmField val firstButton: Button,
    @JvmField val secondButton: Button
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayerItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayerItemBinding {
            val root = inflater.inflate(R.layout.dialog_share_bonus, parent, false)
            // The view was inflated unattached; with attachToParent true and a null parent, this
            // null-checked call adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayerItemBinding {
            // This order must match the constructor's arguments: indices 0 to 2 are text views and
            // 3 and 4 are buttons. A view of another type under one of these ids fails its cast.
            val ids = intArrayOf(
                R.id.share_tip_text, R.id.share_content_text, R.id.share_extra_text,
                R.id.share_first_button, R.id.share_second_button
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            return LayerItemBinding(
                rootView as LinearLayout, views[0] as TextView, views[1] as TextView, views[2] as TextView,
                views[3] as Button, views[4] as Button
            )
        }
    }
}
