/*
 * Hosts the pixel-art editor screen. onCreate reads the artwork key, title and grid size from the
 * launching intent, then sets up the drawing view, the layer list, the tool tabs and the
 * view-model observers. Most events from the view, the adapter and LiveData go to
 * CanvasActionCallback or LayerActionHandler instances, each told apart by a number. Layer changes
 * reach the listeners in layerListeners in the order they were added. Each tool tab swaps the
 * panel tagged "bottom_tool" and the canvas touch mode. When the screen stops, a composite PNG is
 * written on the single-thread dispatcher ecd, which lives from onCreate until onDestroy.
 */
package com.dradenex.pixelart.activities.canvas

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.canvas.layers.CanvasLayerListener as LayerListUpdater
import app.canvas.layers.LayerActionHandler
import app.canvas.menu.CanvasMenuListener
import app.canvas.tasks.CanvasActionCallback
import app.canvas.tasks.CanvasInitTask
import app.canvas.tasks.CanvasLayerListener
import app.canvas.tasks.loadLayers
import app.layers.LayerListAdapter
import canvas.dpToPx
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.google.android.material.tabs.TabLayout

import dagger.hilt.android.AndroidEntryPoint

import databinding.CanvasBinding

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch


@AndroidEntryPoint
class CanvasActivity : app.base.HiltActivity(18), app.brush.PixelColorPickActivity {

    /**
     * Inflated at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CanvasBinding
    /**
     * Not assigned in onCreate, so callers check isMenuReady first; reading an unassigned lateinit
     * throws.
     */
    lateinit var menu: Menu

    /**
     * Backed by one thread, so coroutines launched on it run one after another, never in parallel.
     * It is closed in onDestroy.
     */
    lateinit var ecd: ExecutorCoroutineDispatcher

    val viewModel: PixelEditorViewModel by viewModels()

    /**
     * Grid size in pixels. It stays 150 unless the intent carries a width or height extra.
     */
    var canvasWidth: Int = DEFAULT_SIZE
    var canvasHeight: Int = DEFAULT_SIZE

    /** Editor settings: layer order per artwork ("layers_<wid>") and the grid flag. */
    lateinit var sharedPreferenceObject: SharedPreferences

    /** True while a save or export runs; a second one is not started. */
    var isBusy: Boolean = false
        set(value) {
            // The field is stored at once, but the overlay is updated through runOnUiThread. This
            // lets background work, such as a save on ecd, set the flag.
            field = value
            runOnUiThread { isBusy(value) }
        }


    /**
     * Uses the lateinit property reference, so it is false until menu has been assigned.
     */
    fun isMenuReady(): Boolean = this::menu.isInitialized

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ecd = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        sharedPreferenceObject = getSharedPreferences("pixel_canvas", Context.MODE_PRIVATE)

        // Read args
        viewModel.pictureKey = intent.getStringExtra(EXTRA_PIC_ID) ?: System.currentTimeMillis().toString()
        title = intent.getStringExtra(EXTRA_NAME)
        // A missing extra keeps the default on its own. For example, width 32 with no height gives
        // a 32x150 grid.
        canvasWidth = intent.getIntExtra(EXTRA_WIDTH, canvasWidth)
        canvasHeight = intent.getIntExtra(EXTRA_HEIGHT, canvasHeight)

        binding = CanvasBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar arrow goes through the back dispatcher, so it ends in the same finish() as
        // the system back gesture.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setContentView(binding.root)

        // Canvas init
        binding.drawingView.initCanvas(canvasWidth, canvasHeight)

        binding.drawingView.initGestureDetectors()

        // The number given to CanvasActionCallback picks which handler runs. Each event source
        // here gets its own number.
        binding.drawingView.setOnSelectedArea(CanvasActionCallback(this, 0))

        binding.drawingView.setOnColorPick(CanvasActionCallback(this, 1))

        // The activity itself receives selected-object events from the drawing view.
        binding.drawingView.setSelectedObjListener(this)

        // Listeners run in the order they are added. This one writes changed layers and the layer
        // order to storage; the one added later refreshes the layer list and the undo history.
        binding.drawingView.layerListeners.add(CanvasLayerListener(this))

        // post queues the task on the view's message queue, so it runs only after onCreate has
        // returned.
        binding.drawingView.post(CanvasInitTask(this, 0))

        // Layers load on the IO dispatcher, off the main thread, inside a scope tied to this
        // activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            loadLayers(this@CanvasActivity)
        }

        // Back always closes the screen with no prompt. The artwork is written later, in onStop.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })


        addMenuProvider(CanvasMenuListener(this))


        ViewCompat.setOnApplyWindowInsetsListener(binding.flipper) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom system-bar inset becomes padding. The insets are returned
            // unconsumed, so other views still receive them.
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }

        // The adapter is built on the drawing view's layerBitmaps, so the row thumbnails come from
        // those layer bitmaps.
        val layersAdapter = LayerListAdapter(binding.drawingView.layerBitmaps).apply {

            onLayerClick = CanvasActionCallback(this@CanvasActivity, 3)

            onSelectClick = CanvasActionCallback(this@CanvasActivity, 7)

            onVisibilityClick = CanvasActionCallback(this@CanvasActivity, 8)

            onMoveClick = CanvasActionCallback(this@CanvasActivity, 9)

            // The three thumbnail callbacks are LayerActionHandler instances numbered 0, 1 and 2.
            thumbnailSizer = LayerActionHandler(this@CanvasActivity, 0)

            thumbnailScaler = LayerActionHandler(this@CanvasActivity, 1)

            thumbnailCropper = LayerActionHandler(this@CanvasActivity, 2)
        }

        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.recyclerView.adapter = layersAdapter


        // titleView and drawerLayout are nullable bindings, so they exist only in some layout
        // variants; the title icon and drawer opening are skipped when they are absent.
        binding.titleView?.let {

            val iconDrawable = getDrawable(R.drawable.baseline_dashboard_24)!!.apply {
                // setCompoundDrawables draws with the drawable's own bounds, so the icon needs an
                // explicit 24dp square or it has no size.
                setBounds(Rect(0, 0, dpToPx(24f).toInt(), dpToPx(24f).toInt()))
                setTint(Color.WHITE)
            }

            val endDrawable = iconDrawable

            it.setCompoundDrawables(null, null, endDrawable, null)
            it.setOnClickListener { binding.drawerLayout?.openDrawer(GravityCompat.END) }

        }

        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // DividerItemDecoration takes a vertical divider's thickness from the drawable's intrinsic
        // height. Here that height is 1 px, with canvasWidth as the width.
        itemDecoration.setDrawable(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(canvasWidth, 1)
            setColor(resources.getColor(R.color.shade_800))
        })

        binding.recyclerView.addItemDecoration(itemDecoration)

        // Added after CanvasLayerListener, so storage is written before the list is refreshed.
        binding.drawingView.layerListeners.add(LayerListUpdater(layersAdapter, this))


        // Rows can be dragged up or down. The swipe flags are 0, so swiping is off.
        val translationHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The list shows the top layer first, so rows map to layers in reverse order.
                val from = layersAdapter.currentList.getOrNull(viewHolder.bindingAdapterPosition) ?: return false
                val to = layersAdapter.currentList.getOrNull(target.bindingAdapterPosition) ?: return false
                // onMove fires each time the dragged row passes another row. Dragging across three
                // rows therefore makes three swaps and pushes three LayerSwapAction entries.
                binding.drawingView.swapLayers(from.id, to.id)
                viewModel.undoStack.add(app.model.LayerSwapAction(from.id, to.id))
                // A new action clears the redo stack, so redo cannot replay a history that has
                // branched.
                viewModel.redoStack.clear()
                canvasui.HistoryUi.update(this@CanvasActivity)
                // Returning true tells ItemTouchHelper the move took place, so it keeps moving the
                // row.
                return true
            }

            // Never called, because the swipe directions passed above are 0.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })

        translationHelper.attachToRecyclerView(binding.recyclerView)


        // анимации
        val animIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in)
        // Fade animations for every child switch of the flipper.
        binding.flipper.inAnimation = animIn

        val animOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out)
        binding.flipper.outAnimation = animOut


        // The observers are bound to this activity's lifecycle, so they fire only while it is at
        // least started and are removed on destroy.
        viewModel.brushColor.observe(this, CanvasActionCallback(this, 11)::invoke)

        viewModel.selectedColorPreview.observe(this, CanvasActionCallback(this, 19)::invoke)

        viewModel.statusMessage.observe(this, CanvasActionCallback(this, 2)::invoke)

        viewModel.selectedLayer.observe(this, CanvasActionCallback(this, 10)::invoke)

        viewModel.isLocked.observe(this, CanvasActionCallback(this, 4)::invoke)

        viewModel.progressState.observe(this, CanvasActionCallback(this, 5)::invoke)

        viewModel.fitModeEvent.observe(this, CanvasActionCallback(this, 6)::invoke)

        viewModel.selectionActive.observe(this, CanvasActionCallback(this, 12)::invoke)

        viewModel.copyRequested.observe(this, CanvasActionCallback(this, 13)::invoke)

        viewModel.pasteActive.observe(this, CanvasActionCallback(this, 14)::invoke)

        viewModel.pendingSave.observe(this, CanvasActionCallback(this, 15)::invoke)

        viewModel.zoomLevel.observe(this, CanvasActionCallback(this, 16)::invoke)

        viewModel.opacity.observe(this, CanvasActionCallback(this, 17)::invoke)

        viewModel.showToolbar.observe(this, CanvasActionCallback(this, 18)::invoke)

        // A picture to insert (gallery, picture list or a colour) becomes the placed object.
        viewModel.errorMessage.observe(this) { uri -> if (uri != null) insertPicture(uri) }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Called for every newly selected tab. A tab tapped again goes to onTabReselected
                // instead.
                selectTool(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // The first tab starts selected, so its panel is put in on the first reselect.
                if (supportFragmentManager.findFragmentByTag("bottom_tool") == null) {
                    selectTool(tab.position)
                }
            }
        })

        // Posted on the root view, so it runs after CanvasInitTask 0, which was queued earlier on
        // the drawing view.
        binding.root.post(CanvasInitTask(this, 1))
    }

    /**
     * Tool tabs: 0 brush, 1 eraser, 2 shape, 3 text, 4 select, 5 picture. Puts the tool's panel
     * into bottom_tool_lay and switches the canvas to that tool's touch mode.
     */
    fun selectTool(position: Int) {
        val view = binding.drawingView
        val panel: androidx.fragment.app.Fragment
        // Any position above 4 falls through to the picture tool.
        when (position) {
            0 -> {
                viewModel.currentTool = "brush_tool"
                panel = app.brush.BrushSettingsFragment()
                view.updateModes(drawPixel = true)
            }
            1 -> {
                viewModel.currentTool = "eraser_tool"
                panel = app.brush.EraserSettingsFragment()
                view.updateModes(drawPixel = true)
            }
            2 -> {
                viewModel.currentTool = "shape_tool"
                panel = app.brush.PixelEditorFragment2()
                view.updateModes(shapeOn = true)
            }
            3 -> {
                viewModel.currentTool = "text_tool"
                panel = app.brush.TextToolFragment()
                view.updateModes(textOn = true)
            }
            4 -> {
                viewModel.currentTool = "select_tool"
                panel = app.brush.SelectToolFragment()
                view.updateModes(rectSelect = true)
            }
            else -> {
                viewModel.currentTool = "picture_tool"
                panel = app.brush.PixelEditorFragment()
                view.updateModes(selectionPend = true)
            }
        }
        // The tag lets onTabReselected find the current panel. replace removes whatever panel was
        // there, including the palette pager.
        supportFragmentManager.beginTransaction()
            .replace(R.id.bottom_tool_lay, panel, "bottom_tool")
            .commit()
        // Redraws the canvas so it shows the new mode straight away.
        view.invalidate()
    }

    /**
     * Loads the picture at uri (480x480 at most) and places it on the canvas as the selected
     * object; a colour uri ("color://", "colors://") is drawn straight into such a bitmap.
     */
    fun insertPicture(uri: android.net.Uri) {
        // Clearing the value first keeps the observer from inserting the same uri again when
        // LiveData redelivers its last value, for example after recreation.
        viewModel.errorMessage.value = null
        val text = uri.toString()
        if (text.startsWith("color://", true) || text.startsWith("colors://", true)) {
            val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
            // If colorDrawable is null, the bitmap stays fully transparent but is still placed.
            com.dradenex.ixvetix.model.Picture(0, text).colorDrawable?.let {
                it.setBounds(0, 0, 480, 480)
                it.draw(android.graphics.Canvas(bitmap))
            }
            binding.drawingView.setSelectedObj(bitmap)
            viewModel.pendingSelection.value = null
            // Same two steps as in the colour branch, but the loaded case runs them from
            // DrawableTarget once the image arrives.
            viewModel.isLocked.value = true
            return
        }
        // Coil scales the image to fit within 480x480. allowHardware(false) asks for a software
        // bitmap, which a software Canvas can draw and read.
        val request = coil.request.ImageRequest.Builder(this)
            .data(uri)
            .size(480, 480)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .allowHardware(false)
            .target(app.canvas.layers.DrawableTarget(this, 0))
            .build()
        // Loading runs asynchronously, so this returns before the picture is placed.
        coil.Coil.imageLoader(this).enqueue(request)
    }

    /** Shows the palette pager in the tool panel area. */
    override fun openColorPick() {
        // Added to the back stack, so popping it restores the panel that was shown before.
        supportFragmentManager.beginTransaction()
            .replace(R.id.bottom_tool_lay, app.brush.ToolPagerFragment(), "bottom_tool")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Writes the composite to filesDir/pixel_artwork_<key>/final.png and returns that file. Any
     * failure returns null instead, and FileOutputStream does not create a missing directory.
     */
    fun saveArtwork(isShare: Boolean): File? {
        try {
            // A null key throws here, which the outer catch turns into a null result.
            val pictureKey = viewModel.pictureKey!!
            val file = File(filesDir, "pixel_artwork_$pictureKey/final.png")

            val bitmap = binding.drawingView.renderComposite(isShare)

            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(file)
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                // The rendered bitmap is recycled only after a successful compress; on failure it
                // is not recycled here.
                bitmap.recycle()
                return file
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                // Runs on both success and failure, so the stream is closed even when compress
                // throws.
                out?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun isBusy(busy: Boolean) {
        val busyView = findViewById<View>(R.id.busyOverlay)
        // If the layout has no busyOverlay view, nothing changes.
        busyView?.visibility = if (busy) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()
        // final.png is the thumbnail of the artwork list.
        lifecycleScope.launch(ecd) {
            if (saveArtwork(false) != null) {
                viewModel.updateTimestamp()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts down the executor thread; ecd takes no work after this.
        ecd.close()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate. "wid" also names the artwork's folder and its
         * layer-order preference key.
         */
        const val EXTRA_WIDTH = "width"
        const val EXTRA_HEIGHT = "height"
        const val EXTRA_NAME = "title"
        const val EXTRA_PIC_ID = "wid"

        /**
         * Width and height used when the intent has no size extras.
         */
        private const val DEFAULT_SIZE = 150
    }
}
