/*
 * Pager adapter that backs each page with a PreviewDialog, kept in the activity's e map by
 * position so the same dialog is reused. All fragment operations between startUpdate and
 * finishUpdate go into one shared transaction, which finishUpdate commits and then clears. The
 * behavior value is always 1, so paging passes STARTED for pages leaving focus and RESUMED for the
 * primary page instead of changing the user visible hint. No state is saved, so after a restore
 * the pages are found again by tag or built from the items list.
 */
package imageviewer

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.fragment.app.i0_2
import androidx.fragment.app.s0_2
import androidx.lifecycle.t_2
import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

import model.PagerItem
import model.PreviewParams

import net.mikaelzero.mojito.ui.ImageMojitoActivity

class ImagePagerAdapter(val activity: ImageMojitoActivity, val items: ArrayList<PagerItem>, val fragmentManager: i0_2) :
    PagerAdapter() {

    val behavior: Int
    var primaryFragment: Fragment? = null
    var transaction: a_2? = null
    var committing = false

    init {
        behavior = 1
    }

    /**
     * Returns the cached dialog for pos if there is one. Otherwise it builds PreviewParams from
     * items[pos] and the activity's settings, attaches them as arguments and caches the new dialog
     * under pos.
     */
    fun createFragment(pos: Int): PreviewDialog {
        val pagerItem = activity.e[pos] as PreviewDialog?
        if (pagerItem == null) {
            val url = items[pos].url
            val title = items[pos].title
            val source = items[pos].source
            val flagOffscreenPageLimit = activity.g().cacheEnabled
            val hasPreview = items[pos].enabled
            // A position with no stored entry falls back to 0.
            val previewX =
                if (activity.g().positions[pos] != null) activity.g().positions[pos]!! else 0
            val params = PreviewParams(url, title, source, pos, flagOffscreenPageLimit, hasPreview, previewX)
            val bundle = Bundle()
            bundle.putParcelable("KEY_FRAGMENT_PARAMS", params)
            val dialog = PreviewDialog()
            dialog.arguments = bundle
            activity.e.put(pos, dialog)
            return dialog
        }
        return pagerItem
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun startUpdate(container: ViewGroup) {
        if (container.id == View.NO_ID) {
            throw IllegalStateException("ViewPager with adapter $this requires a view id")
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fm = fragmentManager
        if (transaction == null) {
            transaction = a_2(fm)
        }

        // The item id is the position itself, so the tag ties a fragment to its index, and
        // reordering items would hand a page the fragment of another item.
        val itemId = position.toLong()

        // With container id 5 and position 3 this gives "android:switcher:5:3", the same tag used
        // when the fragment is added.
        val tag = "android:switcher:" + container.id + ":" + itemId
        var fragment: Fragment? = fm.E(tag)
        if (fragment != null) {
            // the manager still holds this fragment, so it is only attached again
            transaction!!.b(s0_2(fragment, 7))
        } else {
            fragment = createFragment(position)
            transaction!!.e(container.id, fragment, "android:switcher:" + container.id + ":" + itemId, 1)
        }
        // Every page except the current primary one starts with its menu hidden and at STARTED,
        // and setPrimaryItem later raises the chosen page.
        if (fragment !== primaryFragment) {
            fragment.setMenuVisibility(false)
            if (behavior == 1) {
                transaction!!.m(fragment, t_2.STARTED)
            } else {
                fragment.setUserVisibleHint(false)
            }
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (transaction == null) {
            transaction = a_2(fragmentManager)
        }
        transaction!!.j(fragment)
        // Dropping the reference keeps setPrimaryItem from acting on a fragment that has been
        // removed.
        if (fragment == primaryFragment) {
            primaryFragment = null
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Nothing happens when the same page is set as primary again, so repeated calls during
        // scrolling add no operations.
        if (fragment !== primaryFragment) {
            val fm = fragmentManager
            if (primaryFragment != null) {
                primaryFragment!!.setMenuVisibility(false)
                if (behavior == 1) {
                    if (transaction == null) {
                        transaction = a_2(fm)
                    }
                    transaction!!.m(primaryFragment!!, t_2.STARTED)
                } else {
                    primaryFragment!!.setUserVisibleHint(false)
                }
            }
            fragment.setMenuVisibility(true)
            if (behavior == 1) {
                if (transaction == null) {
                    transaction = a_2(fm)
                }
                transaction!!.m(fragment, t_2.RESUMED)
            } else {
                fragment.setUserVisibleHint(true)
            }
            primaryFragment = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (transaction != null) {
            // The flag blocks a nested commit if committing leads back into finishUpdate, and
            // finally resets it even when the commit throws.
            if (!committing) {
                try {
                    committing = true
                    transaction!!.d()
                    transaction!!.r.A(transaction, true)
                } finally {
                    committing = false
                }
            }
            // The transaction is cleared even when the commit was skipped, so the next update
            // starts a fresh one.
            transaction = null
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as Fragment).view === view
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
