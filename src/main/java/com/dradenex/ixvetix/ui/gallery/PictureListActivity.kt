/*
 * Shows one group's pictures in a staggered grid under a collapsing header, and moves a floating
 * cover image between its place on the calling screen and this screen's header. onCreate reads the
 * group id and the cover's size and position from intent extras. It fills the header and list from
 * the view model, watches the group's stored state, loads the cover and registers a global layout
 * handler. Entering and leaving both go through playEnterExitAnimation. Its exiting flag makes
 * finish() do nothing and holds touches. Its finishAfterAnimation flag lets a later finish() call
 * close the activity for real.
 */
package com.dradenex.ixvetix.ui.gallery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.navigation.NavUiHelper
import app.ui.animation.AnimatorUpdateHandler
import palette.ItemDiffCallback
import palette.MultiTypeListAdapter as PictureListAdapter
import app.brush.GlobalLayoutHandler
import palette.ObserverAdapter
import imageloading.ImageLoaders
import app.base.HiltActivity
import app.binding.PictureListBinding
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import dagger.hilt.android.AndroidEntryPoint
import app.catalog.MappedFlow
import coil.load
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import app.gallery.ItemClickListener2
import app.gallery.TransitionAnimatorListener
import app.gallery.TransitionUpdateListener
import kotlin.jvm.internal.Ref
import kotlin.math.max
import com.dradenex.ixvetix.view.InterceptCoordinatorLayout.InterceptListener
import androidx.core.view.ViewCompat

@AndroidEntryPoint
class PictureListActivity : HiltActivity(13), InterceptListener {

    companion object {
        const val DEFAULT_ROTATION = 0

        // Lets the transition listeners close the activity without replaying the exit animation.
        @JvmStatic
        fun finishPage(activity: PictureListActivity) {
            // Calls Activity.finish directly, so neither exiting nor finishAfterAnimation is
            // checked or cleared on this path.
            activity.superFinish()
        }
    }

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes.
     */
    val viewModel: PictureListViewModel by viewModels()

    /**
     * Assigned in onCreate; onWindowFocusChanged and playEnterExitAnimation read it, so they must
     * not run before then.
     */
    lateinit var binding: PictureListBinding
    /**
     * Set to true by playEnterExitAnimation at the start of either direction; shouldIntercept and
     * finish both read it.
     */
    var exiting = false
    /**
     * Set only by the exit direction; the next finish() that runs while exiting is false closes
     * the activity and resets this.
     */
    var finishAfterAnimation = false
    /**
     * Only read by onWindowFocusChanged; while false, every focus gain reapplies the header setup.
     */
    var ok = false
    var createdAt = 0L
    /** Set once the layout listener has started the enter animation. */
    var transitionRunning = false
    /** Hilt's once-only injection guard (ActivityCallbackDispatcher kind 13). */
    @JvmField
    var initialized = false

    /** Touches are held while the cover animation runs. */
    override fun shouldIntercept(): Boolean = exiting

    /**
     * While exiting is true this does nothing. Otherwise the first call plays the exit
     * animation; once finishAfterAnimation is set, a call closes the activity for real and clears
     * the flag.
     */
    override fun finish() {
        if (!exiting) {
            if (!finishAfterAnimation) {
                playEnterExitAnimation(false)
            } else {
                super.finish()
                finishAfterAnimation = false
            }
        }
    }

    // Moves the floating cover between its place in the gallery and the header of this screen.
    fun playEnterExitAnimation(enter: Boolean) {
        // Set before anything else, so finish() and touches are held for the whole transition in
        // both directions.
        exiting = true

        if (!enter) {
            finishAfterAnimation = true
        }

        // The values sit in Ref boxes so the update listener works on the same objects as this
        // method; indexSelectedItem holds the "top" extra and positionInScreen the "left" extra,
        // and each is 0 when its extra is missing.
        val indexSelectedItem = Ref.IntRef()
        indexSelectedItem.element = intent.getIntExtra("top", 0)
        val positionInScreen = Ref.IntRef()
        positionInScreen.element = intent.getIntExtra("left", 0)
        val width = intent.getIntExtra("width", 0)
        val height = intent.getIntExtra("height", 0)
        val winWidth = intent.getIntExtra("winWidth", 0)
        val winHeight = intent.getIntExtra("winHeight", 0)
        var realX = 0
        var realY = 0
        val point = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            point.x = windowManager.currentWindowMetrics.bounds.width()
            point.y = windowManager.currentWindowMetrics.bounds.height()
        } else {
            windowManager.defaultDisplay.getSize(point)
        }
        realX = point.x
        realY = point.y

        val fullScreen = Ref.BooleanRef()
        // True only when both passed window dimensions match the current window, e.g. 1080x2400
        // against 1080x2400; any difference gives false.
        fullScreen.element = winWidth == realX && winHeight == realY

        val screenLocation = IntArray(2)
        binding.apply {
            // Gives root's top-left corner in window coordinates; the next lines add half the
            // spare space on each axis.
            root.getLocationInWindow(screenLocation)
            // Centres an pictureWidth x pictureHeight box inside root; that box is where the cover
            // lands.
            screenLocation[0] += (root.width - pictureWidth) / 2
            screenLocation[1] += (root.height - pictureHeight) / 2

            val top = screenLocation[1]
            val left = screenLocation[0]

            // Each delta is the target minus the start, e.g. target left 100 and start left 40
            // give 60; the listener receives both the start and the delta.
            val deltaLeft = left - positionInScreen.element
            val deltaTop = top - indexSelectedItem.element
            // With pictureWidth still 0, the target box shrinks to root's centre and deltaWidth
            // becomes -width.
            val deltaWidth = pictureWidth - width
            val deltaHeight = Ref.FloatRef()
            // The target height is 16:9 of pictureWidth, with integer division first, e.g. 1080 * 9
            // / 16 = 607.
            deltaHeight.element = (pictureWidth * 9 / 16).toFloat() - height

            lateinit var scaleUpAnim: Animator
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Read once, when the animator is built, so a header laid out later is not seen by
                // this animation.
                val headerHeight = unlockBar.height
                addUpdateListener(
                    TransitionUpdateListener(
                        enter,
                        fullScreen,
                        this@PictureListActivity,
                        positionInScreen,
                        deltaLeft.toFloat(),
                        indexSelectedItem,
                        deltaTop.toFloat(),
                        width,
                        deltaWidth.toFloat(),
                        height,
                        deltaHeight,
                        headerHeight
                    )
                )
                addListener(
                    TransitionAnimatorListener(
                        this@PictureListActivity, fullScreen, enter
                    )
                )
                // Decelerates over 550 ms; the title fade below is scheduled at 550 ms so it
                // begins as this movement ends.
                interpolator = DecelerateInterpolator(2f)
                duration = 550
            }

            if (enter) {
                val animatorSet = AnimatorSet()

                // The cast throws if the grid does not use a StaggeredGridLayoutManager.
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val itemFirst = layoutManager.findFirstVisibleItemPositions(null)
                max(itemFirst[0], itemFirst[1])
                // The grid's own height is each item's starting translationY, so every item begins
                // one full grid height below its place.
                val height = recyclerView.height
                val adapter = recyclerView.adapter!!

                // Slide the laid-out grid items up from the bottom, one after another.
                for (i in 0 until (adapter.itemCount)) {
                    var itemLayoutManager =
                        (recyclerView.layoutManager as StaggeredGridLayoutManager)

                    // findViewByPosition returns null for positions that are not laid out, so only
                    // attached items slide; the rest appear without animation.
                    if (itemLayoutManager.findViewByPosition(i) != null) {

                        itemLayoutManager =
                            (recyclerView.layoutManager as StaggeredGridLayoutManager)

                        scaleUpAnim = ObjectAnimator.ofFloat(
                            itemLayoutManager.findViewByPosition(i),
                            "translationY",
                            height.toFloat(),
                            0f
                        ).apply {
                            interpolator = DecelerateInterpolator(2f)
                            duration = 500
                        }

                        // Staggered start times, e.g. item 0 at 400 ms and item 5 at 600 ms, each
                        // sliding for 500 ms.
                        val delay = 400 + i * 40
                        animatorSet.play(scaleUpAnim).after(delay.toLong())
                    }
                }

                // The title fade runs only in the full-window case, for 200 ms after the cover
                // movement.
                if (fullScreen.element) {
                    val titleFadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener(
                            AnimatorUpdateHandler(
                                this@PictureListActivity, 4
                            )
                        )
                        duration = 200
                    }
                    animatorSet.play(titleFadeAnimator).after(550)
                }
                // The cover animator has no delay, so it starts at time 0 of the set.
                animatorSet.play(animator)
                animatorSet.start()
            } else {
                // Leaving plays only the cover movement, without the grid slide or the title fade.
                animator.start()
            }
        }
    }

    /**
     * When true, focus gains leave unlockBar's visibility unchanged.
     */
    var skipFirstFocus = false
    /**
     * Size of the box the cover lands in, centred in root; both are 0 until assigned.
     */
    var pictureWidth = 0
    var pictureHeight = 0

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on every focus gain until ok is set. The header is made visible only while
        // skipFirstFocus is false.
        if (hasFocus && !ok) {
            if (!skipFirstFocus) {
                binding.unlockBar.visibility = View.VISIBLE
            }
            binding.apply {
                contentHeader.visibility = View.VISIBLE

                binding.toolbar.alpha = 1f
                binding.titleText.alpha = 1f
                binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE)
                // Measuring with 0 (UNSPECIFIED) in both directions gives the toolbar's wanted
                // height before layout. That height is the expanded title's bottom margin and
                // titleText's top padding, so neither sits under the toolbar.
                binding.toolbar.measure(0, 0)
                binding.collapsingToolbar.expandedTitleMarginBottom =
                    binding.toolbar.measuredHeight
                binding.titleText.setPadding(0, binding.toolbar.measuredHeight, 0, 0)
                binding.recyclerView.alpha = 1f
            }
        }
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up goes through onBackPressed, yet the method still returns the superclass result rather
        // than true.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PictureListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // setSupportActionBar was just called, so the action bar is present here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE)
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE)
        binding.collapsingToolbar.expandedTitleGravity = Gravity.CENTER

        val insetsListener = insets.InsetsListener(
            9
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            insetsListener
        )

        // Both groupId and id read the same "id" extra, 0 when missing; groupId goes to the button
        // listener and id to the adapter callback and the lookups.
        val groupId = intent.getIntExtra("id", 0)
        val adapter = PictureListAdapter(ItemDiffCallback(11), 7)
        binding.recyclerView.adapter = adapter

        // 1 is DividerItemDecoration.VERTICAL, so dividers are drawn between rows.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, 1))

        // The coordinator asks shouldIntercept() whether to hold touches.
        binding.coordinatorLayout.setListener(this)

        val id = intent.getIntExtra("id", 0)
        adapter.callback =
            ItemClickListener2(this, id)


        val group = viewModel.findGroupById(id)
        // With no matching group, the header texts, the list and price stay as they are, and price
        // keeps -1.
        if (group != null) {
            binding.collapsingToolbar.title = group.displayName(this)
            binding.title.text = group.displayName(this)
            val priceText = NavUiHelper.formatWithCommas(group.price)
            binding.priceText.text = priceText
            // The formatted size and the stitch_count string are joined by a single space.
            val description = NavUiHelper.formatWithCommas(group.size) + " " + getString(R.string.stitch_count)
            binding.titleText.text = description
            adapter.submitList(
                viewModel.repository.getPictures(id) as List<Any>
            )
            this.price = group.price
        }
        // Watches the key "group_" plus the id, e.g. id 7 gives "group_7".
        val groupState = viewModel.gameStateRepository.localStore.observe("group_$id")
        val groupStateLiveData = MappedFlow(groupState, 1).asLiveData()
        // Bound to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is removed on destroy.
        groupStateLiveData.observe(this, ObserverAdapter(13, GroupStateCallback(this, 13)))


        val imageUrl = intent.getStringExtra("cover")
        binding.coverView.load(imageUrl)
        binding.button.setOnClickListener(
            PictureClickListener(
                groupId, 2, this
            )
        )
        val top = intent.getIntExtra("top", 0)
        val left = intent.getIntExtra("left", 0)
        val width = intent.getIntExtra("width", 0)
        val height = intent.getIntExtra("height", 0)
        // Places the highlight at the cover's starting rectangle from the extras.
        binding.transitionImage.updateHighlight(left, top, width, height, 0f)

        // A null or empty cover extra leaves transitionImage without a load request.
        if (!imageUrl.isNullOrEmpty()) {


            if (imageUrl.startsWith("gs://", ignoreCase = true)) {
                val storage = Firebase.storage
                val path = imageUrl.substring(5)

                val storageReference = storage.reference.child(path)
                binding.transitionImage.let { imageView ->
                    ImageLoaders.get(imageView.context).enqueue(
                        ImageRequestBuilder(imageView.context).apply {
                            data(storageReference)
                            target(imageView)
                            // Crossfade is off, so the loaded image replaces the view's content at
                            // once, with no fade.
                            crossfade(false)
                        }.build()
                    )
                }
            } else {
                binding.transitionImage.let { imageView ->
                    ImageLoaders.get(imageView.context).enqueue(
                        ImageRequestBuilder(imageView.context).apply {
                            data(imageUrl)
                            target(imageView)
                            crossfade(false)
                        }.build()
                    )
                }
            }
        }

        // A fresh box on each onCreate, shared with the layout handler across its callbacks.
        val layoutState = Ref.IntRef()
        // A global layout listener fires after each layout pass of the coordinator's tree, not
        // just the first.
        binding.coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutHandler(
                this, layoutState
            )
        )

        // The !! throws if the application instance is not set.
        KnittingApp.instance!!.showInterstitialAd(this, null)
    }

    /**
     * -1 until onCreate finds the group and copies its price here.
     */
    var price: Int = -1

    private fun superFinish() {
        super.finish()
    }

}
