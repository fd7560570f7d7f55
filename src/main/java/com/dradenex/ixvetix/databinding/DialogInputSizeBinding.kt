/*
 * Gives typed access to the five required views of dialog_input_size. inflate creates the layout
 * and hands it to bind. bind looks up every id in a fixed order, throws for the first one missing,
 * and casts the found views into the constructor's typed fields.
 */
package com.dradenex.ixvetix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of dialog_input_size (NewArtworkDialog): the width (quaternary) and height (next)
 * inputs, the subscribe button (primaryIap), create (extra) and cancel (secondary).
 */
class DialogInputSizeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val quaternary: EditText,
    @JvmField val next: EditText,
    @JvmField val primaryIap: TextView,
    @JvmField val secondary: TextView,
    @JvmField val extra: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogInputSizeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogInputSizeBinding {
            val root = inflater.inflate(R.layout.dialog_input_size, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogInputSizeBinding {
            // The array order fixes the indices used below: 0 width, 1 height, 2 subscribe, 3
            // cancel, 4 create. Reordering only one side swaps fields or fails a cast with
            // ClassCastException.
            val ids = intArrayOf(R.id.width_input, R.id.height_input, R.id.subscribe_button, R.id.cancel_button, R.id.create_button)
            // map stops at the first absent id, so a binding is built only when all five views
            // exist.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            return DialogInputSizeBinding(
                rootView as LinearLayout, views[0] as EditText, views[1] as EditText,
                views[2] as TextView, views[3] as TextView, views[4] as TextView
            )
        }
    }
}
