package com.dradenex.pixelart.activities.canvas

import adapters.LayersAdapter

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
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import dagger.hilt.android.AndroidEntryPoint

import databinding.CanvasBinding

import drawables.DrawerIconDrawable

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import navigation.JetpackNavigatorFactory
import navigation.PrimaryNavigator

import utils.dpToPx

/**
 * Hosts the pixel canvas and wires the drawing view, the layer list, the menu and the window
 * insets to PixelEditorViewModel, which holds the editor state the observers below react to.
 */
@AndroidEntryPoint
class CanvasActivity : AppCompatActivity() {

    private lateinit var binding: CanvasBinding
    private lateinit var menu: Menu

    private lateinit var ecd: ExecutorCoroutineDispatcher

    private lateinit var navigator: PrimaryNavigator

    private val viewModel: PixelEditorViewModel by viewModels()

    private var canvasWidth: Int = DEFAULT_SIZE
    private var canvasHeight: Int = DEFAULT_SIZE

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Single-thread dispatcher, so work sent to it runs one task at a time in submission
        // order. It is closed in onDestroy and must not receive work after that.
        ecd = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        // Read args
        viewModel.pictureKey = intent.getStringExtra(EXTRA_PIC_ID) ?: System.currentTimeMillis().toString()
        title = intent.getStringExtra(EXTRA_NAME)
        // A missing width or height extra keeps DEFAULT_SIZE (150), so a canvas always gets both
        // dimensions.
        canvasWidth = intent.getIntExtra(EXTRA_WIDTH, canvasWidth)
        canvasHeight = intent.getIntExtra(EXTRA_HEIGHT, canvasHeight)

        binding = CanvasBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The Up arrow goes through the dispatcher, so it ends in the same callback as the system
        // back gesture.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setContentView(binding.root)

        val navigatorFixture = JetpackNavigatorFactory(
            KnittingApp.instance,
            "com.dradenex.pixelart.activities.canvas.CanvasActivity"
        )

        navigator = navigatorFixture.getOrCreatePrimaryNavigator()

        // Canvas init
        binding.drawingView.initCanvas(canvasWidth, canvasHeight)

        binding.drawingView.initGestureDetectors()

        binding.drawingView.onSelectedArea = { area ->
            viewModel.onAreaSelected(area)
        }

        binding.drawingView.onColorPick = { color ->
            viewModel.brushColor.value = color
        }

        binding.drawingView.selectedObjListener = { obj ->
            viewModel.onObjectSelected(obj)
        }

        // Listeners run in the order they are added. This one marks the picture dirty; the one
        // added later refreshes the layer list.
        binding.drawingView.onBitmapChanged.add {
            viewModel.isDirty.value = true
        }

        binding.drawingView.post {
        }

        lifecycleScope.launch(Dispatchers.IO) {
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })


        addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater
                    .inflate(R.menu.menu_canvas, menu)
                // Kept for later use; reading this lateinit property before the menu is created
                // throws.
                this@CanvasActivity.menu = menu
            }

            override fun onPrepareMenu(menu: Menu) {
                with(menu) {
                    // `== true` treats a null dirty value as clean, which hides these items.
                    findItem(R.id.remove).isVisible = viewModel.isDirty.value == true
                    findItem(R.id.undo).isVisible = viewModel.isDirty.value == true
                    findItem(R.id.action_encrypt).isVisible = viewModel.isDirty.value == true

                    findItem(R.id.remove).isEnabled = binding.drawingView.canUndo == true
                    findItem(R.id.undo).isEnabled = false
                }
            }

            /**
             * Called when a menu item is selected.
             * @param menuItem The menu item that was selected.
             * @return `true` to consume it here, `false` to allow normal menu processing to
             * proceed.
             */
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                return when (menuItem.itemId) {

                    R.id.action_brush_color -> {
                        true
                    }

                    R.id.action_save -> {
                        saveArtwork(false)
                        true
                    }

                    R.id.info -> {
                        true
                    }

                    R.id.remove -> {
                        binding.drawingView.clearDrawing()
                        true
                    }

                    R.id.undo -> {
                        true
                    }

                    R.id.action_labeling -> {
                        true
                    }

                    R.id.action_picture_info -> {
                        true
                    }

                    R.id.action_encrypt -> {
                        true
                    }

                    else -> false
                }
            }
        })


        ViewCompat.setOnApplyWindowInsetsListener(binding.flipper) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding matches the system bar inset, so the flipper content clears the
            // navigation bar. The insets are returned unconsumed, so other views still receive
            // them.
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }

        val layersAdapter = LayersAdapter(binding.drawingView.layerBitmapMap).apply {

            onItemSelected = { item ->
                binding.drawingView.unselectCell()
                viewModel.selectedLayer.postValue(item.position)
            }

            onItemVisibilityChanged = { item, visibility ->
                binding.drawingView.setLayerVisibility(item.position, visibility)
            }

            onSingleItemLock = { item, isLocked ->
                if (item.position == viewModel.selectedLayer.value) {
                    viewModel.isLocked.postValue(isLocked)
                }
            }

            onItemDeleted = { item ->
                binding.drawingView.removeLayer(item.position)
            }

            onAddClicked = {
                binding.drawingView.addLayer()
            }

            onItemDuplicated = { item ->
                binding.drawingView.duplicateLayer(item.position)
            }

            onItemMerged = { item ->
                binding.drawingView.mergeLayerDown(item.position)
            }
        }

        binding.recyclerView.adapter = layersAdapter


        binding.titleView?.let {

            val iconDrawable = getDrawable(R.drawable.baseline_dashboard_24)!!.apply {
                // setCompoundDrawables uses the drawable's own bounds, so these bounds must be
                // set: a 24dp square.
                setBounds(Rect(0, 0, 24.dpToPx, 24.dpToPx))
                setTint(Color.WHITE)
            }

            val endDrawable = DrawerIconDrawable(iconDrawable).apply {
                setBounds(0, 0, 24.dpToPx, 24.dpToPx)
                setTint(Color.WHITE)
            }

            it.setCompoundDrawables(null, null, endDrawable, null)
            it.setOnClickListener { binding.drawerLayout?.openDrawer(GravityCompat.END) }

            binding.drawerLayout?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // Drawable levels run from 0 to 10000, so a slide offset of 0..1 is scaled.
                    // For example, a half-open drawer (0.5) gives level 5000.
                    endDrawable.level = (slideOffset * 10000).toInt()
                }
            })
        }

        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The divider's intrinsic height of 1 px is its thickness.
            setSize(canvasWidth, 1)
            setColor(resources.getColor(R.color.shade_800))
        })

        binding.recyclerView.addItemDecoration(itemDecoration)

        binding.drawingView.onBitmapChanged.add {
            layersAdapter.submitList(it)
        }


        val translationHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                layersAdapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                // Returning true tells ItemTouchHelper the move was applied, so dragging continues
                // from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })

        translationHelper.attachToRecyclerView(binding.recyclerView)


        // анимации
        val animIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in)
        binding.flipper.inAnimation = animIn

        val animOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out)
        binding.flipper.outAnimation = animOut


        viewModel.brushColor.observe(this, ::setBrushColor)

        viewModel.selectedLayer.observe(this, ::selectedLayer)

        viewModel.showToolbar.observe(this, ::showToolbar)

        viewModel.showGrid.observe(this, ::showGrid)

        viewModel.isDirty.observe(this, ::isDirty)

        viewModel.pendingSave.observe(this, ::pendingSave)

        viewModel.zoomLevel.observe(this, ::zoomLevel)

        viewModel.brushSize.observe(this, ::brushSize)

        viewModel.isBusy.observe(this, ::isBusy)

        viewModel.selectedColorPreview.observe(this, ::selectedColorPreview)

        viewModel.statusMessage.observe(this, ::statusMessage)

        viewModel.isLocked.observe(this, ::isLocked)

        viewModel.progressState.observe(this, ::progressState)

        viewModel.previewState.observe(this, ::previewState)

        // Keeps the last error snackbar so a new message replaces it
        var errorSnackbar: Snackbar? = null
        viewModel.errorMessage.observe(this) { msg ->
            errorSnackbar?.dismiss()
            errorSnackbar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).apply { show() }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The current canvas action is cleared before the palette switches tabs.
                binding.drawingView.onSelectedActionChanged(null)

                viewModel.onPaletteTabSelected(
                    tabIndex = tab.position,
                    selectedNumbers = IntArray(0)
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.root.post {
        }
    }


    private fun saveArtwork(isShare: Boolean): File? {
        try {
            // A null key throws here, and the outer catch turns that into a null result.
            val pictureKey = viewModel.pictureKey!!
            // FileOutputStream does not create the pixel_artwork_<key> directory. If that
            // directory is missing, opening the stream throws and the method returns null.
            val file = File(KnittingApp.instance.filesDir, "pixel_artwork_$pictureKey/final.png")

            val bitmap = binding.drawingView.exportBitmap(isShare)

            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                // Once recycled, this bitmap must not be drawn or read again.
                bitmap.recycle()
                return file
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                // Runs on both the success and failure paths, so the stream is closed either way.
                out?.close()
            }
        } catch (e: Exception) {
        }
        // Reached whenever any step above fails; callers get null instead of a file.
        return null
    }

    // ─── LiveData observers ───────────────────────────────────────────────

    private fun setBrushColor(color: Int) {
    }

    private fun selectedLayer(layer: Int) {
        binding.drawingView.setCurrentLayer(layer)
        // Every row is rebound so the list shows the newly selected layer.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showToolbar(show: Boolean) {
        val toolbar = binding.toolbar
        // Posted so the toolbar has been measured. Before layout its height is 0, and hiding it
        // would not move it off screen.
        toolbar.post {
            toolbar.animate()
                .translationY(if (show) 0f else -toolbar.height.toFloat())
                .alpha(if (show) 1f else 0f)
                .start()
        }
    }

    private fun showGrid(show: Boolean) {
    }

    private fun isDirty(dirty: Boolean) {
    }

    private fun pendingSave(pending: Boolean) {
    }

    private fun zoomLevel(value: Float) {
    }

    private fun brushSize(size: Int) {
    }

    private fun isBusy(busy: Boolean) {
        val busyView = findViewById<View>(R.id.busyOverlay)
        busyView.visibility = if (busy) View.VISIBLE else View.GONE
    }

    private fun selectedColorPreview(color: Int?) {
    }

    private fun statusMessage(text: String) {
    }

    private fun isLocked(locked: Boolean) {
    }

    private fun progressState(status: PixelProgressStatus) {
    }

    private fun previewState(state: PreviewState) {
    }

    override fun onDestroy() {
        super.onDestroy()
        ecd.close()
    }

    /**
     * Intent extra keys read in onCreate.
     */
    companion object {
        const val EXTRA_WIDTH = "width"
        const val EXTRA_HEIGHT = "height"
        const val EXTRA_NAME = "title"
        const val EXTRA_PIC_ID = "wid"

        private const val DEFAULT_SIZE = 150
    }
}
