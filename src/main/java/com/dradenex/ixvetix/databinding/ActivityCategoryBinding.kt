/*
 * Gives typed access to the three required views of activity_category. Either inflate overload
 * creates the layout and passes its root to bind. bind finds the container, toolbar and list in
 * that order, and builds the binding only when all three exist; otherwise it throws. Callers keep
 * the returned object and use its fields and getRoot instead of repeated lookups.
 */
package com.dradenex.ixvetix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of activity_category: toolbar, the picture list and the banner container.
 */
class ActivityCategoryBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val container: FrameLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCategoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCategoryBinding {
            // Passing false leaves the attaching to the next line, while a non-null parent still
            // supplies layout params; with a null parent and attachToParent true, nothing is
            // added.
            val root = inflater.inflate(R.layout.activity_category, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityCategoryBinding {
            // id holds the id of the lookup in progress, so when the toolbar is absent the code
            // falls through with id = R.id.toolbar and the exception names that view.
            var id = R.id.container
            val container = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
            if (container != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, id)
                if (toolbar != null) {
                    id = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                    if (recyclerView != null) {
                        return ActivityCategoryBinding(rootView as LinearLayout, container, toolbar, recyclerView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
