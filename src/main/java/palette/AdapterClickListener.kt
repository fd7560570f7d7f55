package palette

import android.view.View

/**
 * Click on the row bound at [position]. Kind 1: a palette row of a MultiTypeListAdapter in mode 0
 * (PageFragment); the adapter's callback is called with the position.
 */
class AdapterClickListener(val position: Int, val kind: Int, val adapter: MultiTypeListAdapter) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        (adapter.callback as (Int) -> Any?)(position)
    }
}
