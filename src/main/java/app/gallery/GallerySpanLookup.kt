package app.gallery

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes for the free-pictures grid (GalleryAdapter kind 0): the banner and the headers take
 * the whole row of [spanCount] columns, each picture one column.
 */
class GallerySpanLookup(val adapter: GalleryAdapter, val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (adapter.getItemViewType(position) == 1) 1 else spanCount
}
