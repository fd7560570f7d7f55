/*
 * Inflates the artwork list layout and gathers its recycler view, FAB and empty view by id into
 * one object the fragment keeps.
 */
package com.dradenex.pixelart.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Views of R.layout.fragment_pixel_artwork_list. */
class PixelArtworkListBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val fab: FloatingActionButton,
    val emptyView: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): PixelArtworkListBinding {
            // With attach true and a non-null parent, the inflater returns the parent, so the id
            // lookups then search the parent.
            val root = inflater.inflate(R.layout.fragment_pixel_artwork_list, parent, attach)
            return PixelArtworkListBinding(
                root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.fab),
                root.findViewById(R.id.emptyView)
            )
        }
    }
}
