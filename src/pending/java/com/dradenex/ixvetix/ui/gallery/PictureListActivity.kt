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
import B.formatCount
import B6.AnimatorUpdateHandler
import F4.ItemDiffCallback
import F4.PictureClickListener
import F4.PictureListAdapter
import K4.GlobalLayoutHandler
import K4.GroupStateCallback
import K4.ItemActionInvoker
import K4.ObserverAdapter
import Y2.ImageLoaders
import app.navigation.formatPrice
import app.db.migration.AppServices
import app.binding.PictureListBinding
import com.dradenex.ixvetix.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import dagger.hilt.android.AndroidEntryPoint
import app.catalog.FlowTransform
import app.request.ImageRequestBuilder
import j.AppCompatActivity
import app.gallery.FlowMapper
import app.gallery.ItemClickListener
import app.gallery.TransitionAnimatorListener
import app.gallery.TransitionUpdateListener
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.drawables.InterceptListener
import app.binding2.WindowInsetsSupport

@AndroidEntryPoint
class PictureListActivity : AppCompatActivity(), InterceptListener {

    companion object {
        const val DEFAULT_ROTATION = 0

        // Lets the transition listeners close the activity without replaying the exit animation.
        @JvmStatic
        fun callSuperFinish(activity: PictureListActivity) {
            activity.superFinish()
        }
    }

    val viewModel: PictureListViewModel by viewModels()

    lateinit var binding: PictureListBinding
    var isExiting = false
    var finishAfterAnimation = false
    var ok = false
    var timestamp = 0L

    /**
     * While isExiting is true this does nothing. Otherwise the first call plays the exit
     * animation; once finishAfterAnimation is set, a call closes the activity for real and clears
     * the flag.
     */
    override fun finish() {
        if (!isExiting) {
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
        // Set before the animation starts, so a finish() during either direction is ignored.
        isExiting = true

        if (!enter) {
            finishAfterAnimation = true
        }

        val indexSelectedItem = Ref.IntRef()
        // Despite their names, these two refs hold the cover's top and left from the gallery.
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
        // Full screen only when the window size passed in equals the current window size exactly;
        // the title fade below depends on it.
        fullScreen.element = winWidth == realX && winHeight == realY

        val screenLocation = IntArray(2)
        binding.apply {
            root.getLocationInWindow(screenLocation)
            // Centres an imageWidth x imageHeight box inside root; that box is where the cover
            // lands.
            screenLocation[0] += (root.width - imageWidth) / 2
            screenLocation[1] += (root.height - imageHeight) / 2

            val top = screenLocation[1]
            val left = screenLocation[0]

            val deltaLeft = left - positionInScreen.element
            val deltaTop = top - indexSelectedItem.element
            val deltaWidth = imageWidth - width
            val deltaHeight = Ref.FloatRef()
            // The target height is 16:9 of imageWidth, with integer division first, e.g. 1080 * 9
            // / 16 = 607.
            deltaHeight.element = (imageWidth * 9 / 16).toFloat() - height

            lateinit var scaleUpAnim: Animator
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                val headerHeight = headerLayout.height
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
                interpolator = DecelerateInterpolator(2f)
                // The title fade below starts at 550 ms, when this move ends.
                duration = 550
            }

            if (enter) {
                val animatorSet = AnimatorSet()

                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val itemFirst = layoutManager.R0()
                max(itemFirst[0], itemFirst[1])
                val height = recyclerView.height
                val adapter = recyclerView.adapter!!

                // Slide the laid-out grid items up from the bottom, one after another.
                for (i in 0 until (adapter.itemCount)) {
                    var itemLayoutManager =
                        (recyclerView.layoutManager as StaggeredGridLayoutManager)

                    if (itemLayoutManager.r(i) != null) {

                        itemLayoutManager =
                            (recyclerView.layoutManager as StaggeredGridLayoutManager)

                        // Each item starts a full recyclerView height below its place and ends at
                        // translation 0.
                        scaleUpAnim = ObjectAnimator.ofFloat(
                            itemLayoutManager.r(i),
                            "translationY",
                            height.toFloat(),
                            0f
                        ).apply {
                            interpolator = DecelerateInterpolator(2f)
                            duration = 500
                        }

                        // Stagger example: item 5 starts at 400 + 5 * 40 = 600 ms.
                        val delay = 400 + i * 40
                        animatorSet.play(scaleUpAnim).after(delay.toLong())
                    }
                }

                // The title fades in only in full-screen windows.
                if (fullScreen.element) {
                    val titleFadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener(
                            AnimatorUpdateHandler(
                                this@PictureListActivity, 4
                            )
                        )
                        duration = 200
                    }
                    // 550 ms matches the cover animation, so the title fades in after the cover
                    // has landed.
                    animatorSet.play(titleFadeAnimator).after(550)
                }
                animatorSet.play(animator)
                animatorSet.start()
            } else {
                animator.start()
            }
        }
    }

    var isFirstTimeFocus = false
    var imageWidth = 0
    var imageHeight = 0

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on every focus gain until ok is set. The header is made visible only while
        // isFirstTimeFocus is false.
        if (hasFocus && !ok) {
            if (!isFirstTimeFocus) {
                binding.headerLayout.visibility = View.VISIBLE
            }
            binding.apply {
                appBar.visibility = View.VISIBLE

                binding.toolbar.alpha = 1f
                binding.subtitle.alpha = 1f
                binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE)
                // Measuring with 0, 0 gives an unspecified measure, so measuredHeight is usable
                // before layout. It is used to push the expanded title and the subtitle below the
                // toolbar.
                binding.toolbar.measure(0, 0)
                binding.collapsingToolbar.expandedTitleMarginBottom =
                    binding.toolbar.measuredHeight
                binding.subtitle.setPadding(0, binding.toolbar.measuredHeight, 0, 0)
                binding.recyclerView.alpha = 1f
            }
        }
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Home goes through back handling, and the item is still passed to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PictureListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.m(true)
        supportActionBar!!.r()
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE)
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE)
        binding.collapsingToolbar.expandedTitleGravity = Gravity.CENTER

        val insetsListener = com.google.firebase.database.collection.a_2(
            9
        )
        WindowInsetsSupport.setOnApplyWindowInsetsListener(
            binding.root,
            insetsListener
        )

        val groupId = intent.getIntExtra("id", 0)
        val adapter = PictureListAdapter(ItemDiffCallback(11), 7)
        adapter.callback = ItemActionInvoker(3)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.h(androidx.recyclerview.widget.v_2(this, 1))

        binding.coordinatorLayout.setListener(this)

        val id = intent.getIntExtra("id", 0)
        adapter.callback =
            ItemClickListener(this, id)


        // If no group has this id, the title, price, subtitle and list stay empty, and price stays
        // -1.
        val group = viewModel.findGroupById(id)
        if (group != null) {
            binding.collapsingToolbar.title = group.displayName(this)
            binding.title.text = group.displayName(this)
            val priceText = group.price.formatPrice()
            binding.priceText.text = priceText
            val description = formatCount(group.size, getString(R.string.stitch_count))
            binding.subtitle.text = description
            adapter.setItems(
                viewModel.repository.getPictures(id)
            )
            this.price = group.price
        }
        val groupState = viewModel.gameStateRepository.localStore.observe("group_$id")
        val groupStateLiveData = androidx.lifecycle.f0_2.a(FlowMapper(FlowTransform(groupState, 4), 1))
        groupStateLiveData.e(this, ObserverAdapter(13, GroupStateCallback(this, 13)))


        val imageUrl = intent.getStringExtra("cover")
        com.facebook.appevents.i_2.f(imageUrl, binding.coverImage)
        binding.button.setOnClickListener(
            PictureClickListener(
                groupId, 2, this
            )
        )
        val top = intent.getIntExtra("top", 0)
        val left = intent.getIntExtra("left", 0)
        val width = intent.getIntExtra("width", 0)
        val height = intent.getIntExtra("height", 0)
        // Places the floating cover on the gallery rectangle before the first layout, so the enter
        // animation starts from there.
        binding.floatingImage.updateHighlight(left, top, width, height, 0f)

        if (!imageUrl.isNullOrEmpty()) {


            if (imageUrl.startsWith("gs://", ignoreCase = true)) {
                val storage = Firebase.storage
                val path = imageUrl.substring(5)

                val storageReference = storage.reference.child(path)
                binding.floatingImage.let { imageView ->
                    ImageLoaders.get(imageView.context).enqueue(
                        ImageRequestBuilder(imageView.context).apply {
                            data(storageReference)
                            target(imageView)
                            crossfade(false)
                        }.build()
                    )
                }
            } else {
                binding.floatingImage.let { imageView ->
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

        // Shared with the layout listener, which keeps its state across layout passes.
        val layoutState = Ref.IntRef()
        binding.coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutHandler(
                this, layoutState
            )
        )

        AppServices.getInstance().attach(this, null)
    }

    /**
     * -1 until a group with the requested id is found.
     */
    var price: Int = -1

    private fun superFinish() {
        super.finish()
    }

}
