/*
 * Builds list and banner layouts once a view's real width is known, with mode picking the screen
 * that target is. On each global layout pass the current width is compared with the value kept in
 * widthHolder, and the work is redone only when it differs, so repeated passes do nothing. List
 * branches derive a column count, install a fresh adapter, rebind the ViewModel's LiveData and
 * wire clicks; the picture list sizes its container and starts its entry animation; the banner
 * branch sizes and loads the ad.
 */
package app.brush

import android.graphics.Point
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import palette.ActionClickListener
import app.db.migration.AppAccess
import app.home.GroupFragmentHolder
import app.model2.CategoryData
import app.gallery.GalleryAdapter
import app.gallery.GallerySpanLookup
import app.gallery.PicturesAdapter
import app.home.DownloadConfirmCallback
import app.util.logValue
import app.render.ActionDispatcher
import app.ui.MultiAdapter
import app.ui.ViewBinder
import com.dradenex.ixvetix.HomeAdapter
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity
import com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.ixvetix.ui.home.HomeViewModel
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
import com.dradenex.pixelart.fragments.PixelArtworkListViewModel
import kotlin.jvm.internal.Ref

class GlobalLayoutHandler(
    val widthHolder: Ref.IntRef,
    val target: Any?,
    val mode: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /** Listener that always runs the picture-list layout branch. */
    constructor(target: PictureListActivity, widthHolder: Ref.IntRef) : this(widthHolder, target, 2)

    override fun onGlobalLayout() {
        when (mode) {
            0 -> { // pixel artwork list fragment
                val f = target as PixelArtworkListFragment
                // The stored width is updated before the rebuild, so this block runs once per
                // distinct width however many layout passes follow.
                if (widthHolder.element != f.binding.recyclerView.width) {
                    widthHolder.element = f.binding.recyclerView.width
                    // Integer division floors the column count: if dp(180) is 450 px, a 1080 px
                    // list gives 2 and a 400 px list gives 0, which the max below raises to 2.
                    val spanCount: Int = f.binding.recyclerView.width / AppAccess.dp(180)
                    val adapter1 = app.brush.GalleryAdapter(palette.ItemDiffCallback(3), 0)
                    // The more button gets mode 1, which shows the popup menu, and the item itself
                    // gets mode 0, which opens the canvas.
                    adapter1.itemMoreClick = WorkClickHandler(f, 1)
                    adapter1.itemClick = WorkClickHandler(f, 0)
                    f.binding.recyclerView.setAdapter(adapter1)
                    val layoutManager = f.binding.recyclerView.getLayoutManager() as StaggeredGridLayoutManager
                    // The old artwork observers on the view lifecycle are removed before the new
                    // one is attached, so only the adapter built for this width receives updates.
                    layoutManager.spanCount = Math.max(spanCount, 2)
                    (f.viewModelLazy.value as PixelArtworkListViewModel).artworks.removeObservers(f.viewLifecycleOwner)
                    (f.viewModelLazy.value as PixelArtworkListViewModel).artworks.observe(
                        f.viewLifecycleOwner,
                        ObserverWrapper(3, ActionDispatcher(1, f, adapter1))
                    )
                    f.binding.fab.setOnClickListener(ActionClickListener(f, 3))
                }
            }
            1 -> { // free pictures activity
                val a = target as FreePicturesActivity
                if (widthHolder.element != (a.binding.recyclerView as RecyclerView).width) {
                    widthHolder.element = (a.binding.recyclerView as RecyclerView).width
                    // A zero width means the view is not measured yet; the zero is still stored,
                    // so the next non-zero width passes the change check.
                    if (widthHolder.element > 0) {
                        val adapter2 = GalleryAdapter((a.binding.recyclerView as RecyclerView).width, 0)
                        val grid = GridLayoutManager(a, Math.max(widthHolder.element / AppAccess.dp(180), 2))
                        grid.spanSizeLookup = GallerySpanLookup(adapter2, grid.spanCount)
                        (a.binding.recyclerView as RecyclerView).setLayoutManager(grid)
                        (a.binding.recyclerView as RecyclerView).setAdapter(adapter2)
                        val vm = a.viewModelLazy.value as FreePicturesViewModel
                        AppAccess.getInstance()
                        // A missing first_open_date reads as 0 and falls back to today, giving an
                        // offset of 0.
                        var date = ViewBinder.prefs().getInt("first_open_date", 0)
                        if (date == 0) {
                            date = ((System.currentTimeMillis() / 86400000L).toInt())
                        }
                        // Both values are whole days since the Unix epoch (milliseconds divided by
                        // 86400000), so day 19000 as first open and day 19005 now give an offset
                        // of 5.
                        val today = ((System.currentTimeMillis() / 86400000L).toInt())
                        val offset = Math.abs(today - date)
                        val samples: MutableList<Picture> = ArrayList<Picture>()
                        val catalog = vm.catalog
                        samples.addAll(catalog.getSamplePictures(offset))
                        samples.addAll(app.catalog.PictureCatalog.getPicturesByGroup(0))
                        val list: MutableList<Picture?> = ArrayList()
                        list.add(Picture(0, ""))
                        list.add(Picture(0, ""))
                        list.addAll(samples)
                        // Index 11 falls after the two leading Picture(0, "") entries and the
                        // first nine catalog pictures; list.add throws IndexOutOfBoundsException
                        // if fewer than nine were added.
                        list.add(11, Picture(0, ""))
                        adapter2.submitList(list as List<Any>)
                        adapter2.listener = EventDispatcher(a, 5)
                    }
                }
            }
            2 -> { // picture list activity
                val a = target as PictureListActivity
                Log.d("Knitting", "root width----------------" + a.binding.root.width + ":" + a.binding.root.height)
                // A zero width is skipped without being stored, so the first measured width always
                // triggers the sizing below.
                if (a.binding.root.width != 0 && widthHolder.element != a.binding.root.width) {
                    widthHolder.element = a.binding.root.width
                    val p = Point(a.binding.root.width, a.binding.root.height)
                    val x = p.x
                    val y = p.y
                    val max = AppAccess.dp(480)
                    // Only landscape screens or those at least dp(480) wide get a constrained box;
                    // narrower portrait screens keep the full root size.
                    if (x >= y || p.x >= max) {
                        if (y < AppAccess.dp(640)) {
                            // Heights under dp(640) are kept, capped at twice max; taller ones
                            // first shrink to four fifths.
                            p.y = Math.min(y, max * 2)
                        } else {
                            p.y = Math.min(y * 4 / 5, max * 2)
                        }
                        // Worked example with dp(n) = n: root 1200 x 800 gives y = min(640, 960) =
                        // 640 and x = min(max(320, 280), 1200) = 320, a box half as wide as tall,
                        // never narrower than dp(280) nor wider than the root.
                        p.x = Math.min(Math.max(p.y / 2, AppAccess.dp(280)), x)
                        val lp: ViewGroup.LayoutParams = a.binding.listContainer.getLayoutParams()
                        lp.width = p.x
                        lp.height = p.y
                    }
                    a.pictureWidth = p.x
                    a.pictureHeight = p.y
                    // transitionRunning keeps the enter animation to a single start even when the
                    // width changes again.
                    if (!a.transitionRunning) {
                        a.playEnterExitAnimation(true)
                        a.transitionRunning = true
                    }
                }
            }
            5 -> { // banner of an AdBannerActivity: sized and loaded once the container is measured
                val a = target as app.activity.AdBannerActivity
                val adView = a.adView
                // Requiring a stored width of 0 loads the banner only on the first measured
                // layout; later width changes are ignored.
                if (adView != null && widthHolder.element == 0 && a.adContainer.width > 0) {
                    widthHolder.element = a.adContainer.width
                    // The adaptive size takes dp, so the pixel width is divided by the display
                    // density, e.g. 1080 px at density 2.625 gives 411.
                    val widthDp = (a.adContainer.width / a.resources.displayMetrics.density).toInt()
                    adView.setAdSize(com.google.android.gms.ads.AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(a, widthDp))
                    adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    adView.adListener = app.activity.AdLoadListener(a, 0)
                    adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
                }
            }
            3 -> { // user-picture fragment
                val f = target as UserPicturesFragment
                if (widthHolder.element != f.binding.recyclerView.width) {
                    widthHolder.element = f.binding.recyclerView.width
                    val spanCount: Int = f.binding.recyclerView.width / AppAccess.dp(180)
                    val vm = f.viewModel
                    val adapter2 = PicturesAdapter(vm as UserPicturesViewModel)
                    f.binding.recyclerView.setAdapter(adapter2)
                    val layoutManager = f.binding.recyclerView.getLayoutManager() as StaggeredGridLayoutManager
                    // As in the artwork branch, the pictures observer is replaced rather than
                    // added, so only the new PicturesAdapter receives updates.
                    layoutManager.spanCount = Math.max(spanCount, 2)
                    (vm as UserPicturesViewModel).pictures.removeObservers(f.viewLifecycleOwner)
                    (vm as UserPicturesViewModel).pictures.observe(
                        f.viewLifecycleOwner,
                        ObserverWrapper(16, ActionDispatcher(10, f, adapter2))
                    )
                    f.binding.fab.setOnClickListener(ActionClickListener(f, 24))
                }
            }
            else -> { // home fragment
                val f = target as HomeFragment
                if (widthHolder.element != f.binding.recyclerView.width) {
                    widthHolder.element = f.binding.recyclerView.width
                    if (widthHolder.element > 0) {
                        val total: Int = f.binding.recyclerView.width
                        val density = f.resources.displayMetrics.density
                        Log.d("Knitting", "initList======$total===================")
                        // Columns come from the width in dp minus 8: 1080 px at density 2.625
                        // gives 411 - 8 = 403.
                        f.updateColumns((total / density).toInt() - 8)
                        // Columns update on every width change, but the adapter and its category
                        // list are built only the first time, while f.adapter is null.
                        if (f.adapter == null) {
                            val adView = f.adView
                            val cat = GroupFragmentHolder.Navigator(f)
                            val confirm = DownloadConfirmCallback(f, 0)
                            val render = MultiAdapter(f, 27)
                            val download = EventDispatcher(f, 7)
                            val adapter2 = HomeAdapter(total, adView, cat, confirm, render, download)
                            f.adapter = adapter2
                            f.binding.recyclerView.setAdapter(adapter2)
                            val vm = f.viewModel.value as HomeViewModel
                            val list = vm.buildCategoryList()
                            // The extra CategoryData entry is appended after the ViewModel's
                            // categories only when HouseAds.showColoring is set.
                            if (com.dradenex.ixvetix.HouseAds.showColoring) {
                                list.add(CategoryData(-3, "com.dradenex.coloring.ixvetix"))
                            }
                            val adp = f.adapter
                            adp?.submitList(list as List<Any>)
                            f.refreshCategories()
                        }
                        logValue(widthHolder.element, "homeMain initList=========", "Knitting")
                    }
                }
            }
        }
    }
}
