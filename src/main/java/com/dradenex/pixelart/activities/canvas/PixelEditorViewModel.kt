/*
 * Holds the pixel editor's shared state as LiveData fields that views observe and write, plus
 * plain vars for indices, the current tool and the picture key. Layer edits go through
 * removeLayer, which builds a new list, clamps selectedIndex and persists the result through
 * saveToPreferences. selectLayer publishes a copy of a layer, so edits made through selectedLayer
 * never reach the stored pixel array. The brush methods change the brush held in
 * selectedColorPreview and then assign it back so observers are notified. As a result, size and
 * opacity changes only take effect after changeBrushState has created a brush.
 */
package com.dradenex.pixelart.activities.canvas

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import app.brush.BrushFactory
import app.brush.BrushType
import app.model.ShapeConfig
import app.model.TextFont
import canvas.Brush
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import history.EditHistory
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import palette.CategoryItem
import repository.PixelArtworkRepository
import app.catalog.PictureCatalog
import storage.PaletteStorage

@HiltViewModel
class PixelEditorViewModel @Inject constructor(
    private val pictureRepo: PictureCatalog,
    private val pixelArtworkRepo: PixelArtworkRepository
) : ViewModel() {

    var pictureKey: String? = null
    /**
     * -0x1000000 is 0xFF000000, which is opaque black in ARGB.
     */
    var currentColor: Int = -0x1000000
    var currentTool: String = "text_tool"
    /**
     * Starts as an empty list rather than null, because selectLayer and uniqueName dereference it
     * with !!.
     */
    val layers = MutableLiveData<List<CategoryItem>>().apply { value = mutableListOf() }
    val brushColor = MutableLiveData<Int>().apply { value = 0x2B2B2B }
    val selectedLayer = MutableLiveData<CategoryItem?>().apply { value = null }
    val lastPickedColor = MutableLiveData<Int?>().apply { value = null }
    val isBusy = MutableLiveData<Boolean>().apply { value = false }
    val pendingAction = MutableLiveData<Rect?>().apply { value = null }
    val showGrid = MutableLiveData<Boolean>().apply { value = false }
    val showToolbar = MutableLiveData<Boolean>().apply { value = false }
    val copyRequested = MutableLiveData<Boolean>().apply { value = false }
    val isSaving = MutableLiveData<Boolean?>().apply { value = false }
    val isLocked = MutableLiveData<Boolean?>().apply { value = false }
    val pendingSave = MutableLiveData<TextFont?>().apply { value = null }
    val zoomLevel = MutableLiveData<Float?>().apply { value = 1.0f }
    val brushSize = MutableLiveData<Float?>().apply { value = 1.0f }
    val selectedColorPreview = MutableLiveData<Brush?>().apply { value = null }
    val statusMessage = MutableLiveData<ShapeConfig?>().apply { value = null }
    val errorMessage = MutableLiveData<Uri?>().apply { value = null }
    val progressState = MutableLiveData<Any?>().apply { value = null }
    val previewState = MutableLiveData<Any?>().apply { value = null }
    val selectionActive = MutableLiveData<Boolean?>().apply { value = false }
    val pendingSelection = MutableLiveData<Any?>().apply { value = null }
    val pasteActive = MutableLiveData<Boolean?>().apply { value = false }
    val fitModeEvent = MutableLiveData<Int?>().apply { value = null }
    val opacity = MutableLiveData<Float?>().apply { value = 1.0f }
    var pendingIndex: Int = -1
    /** Picture to insert: picked from the gallery or a picture list; the canvas places it. */
    val photoUri get() = errorMessage
    /** Colour picked with the eyedropper. */
    val pickedColor get() = lastPickedColor
    /** Text of the picture-tool request that [refresh] raises. */
    var description: String? = null
    /** A pending "pick a picture" request of the picture tool (its title), cleared when taken. */
    val pickPictureEvent = MutableLiveData<String?>().apply { value = null }
    /** Free pictures offered by the picture tool's picker. */
    val freePictures get() = pictureRepo.getPictures(0)
    val undoStack: EditHistory = EditHistory(0)
    val redoStack: EditHistory = EditHistory(0)
    var selectedIndex: Int = 0
    var hoverIndex: Int = -1
    var pendingColorIndex: Int = -1
    var lastUpdateTime: Long = 0
    var lastName: String? = null

    /**
     * Copies the current list into a new one, so that assigning it gives observers a different
     * list object. An out-of-range index changes nothing and saves nothing.
     */
    fun removeLayer(index: Int) {
        val current = mutableListOf<CategoryItem>()
        val value = layers.value
        if (value != null) {
            current.addAll(value)
        }

        if (current.size > index && index >= 0) {
            current.removeAt(index)
            // Clamps to the new last index. Removing index 4 of five layers gives min(4, 3) = 3,
            // and removing the only layer gives -1.
            selectedIndex = min(max(0, index), current.size - 1)
            layers.value = current
            saveToPreferences()
        }
    }

    fun selectLayer(index: Int) {
        // An out-of-range index leaves both selectedIndex and selectedLayer unchanged.
        if (layers.value!!.size > index && index >= 0) {
            val original = layers.value!!.get(index)
            selectedIndex = index
            selectedLayer.value = CategoryItem(original.name, original.pixels.copyOf())
        }
    }

    /**
     * Returns name unchanged unless a layer already uses it or a numbered form of it. In that case
     * it returns one past the highest suffix, and an exact match counts as suffix 1. With layers
     * "Sky" and "Sky #3" the result is "Sky #4", and with only "Sky" it is "Sky #2".
     */
    fun uniqueName(name: String): String {
        var maxSeq = 1
        for (layer in layers.value!!) {
            val layerName = layer.name
            if (layerName == name) {
                maxSeq = max(maxSeq, 2)
            } else if (layerName.startsWith("$name #")) {
                // A suffix that does not parse as an integer, such as "Sky #a", is skipped.
                try {
                    maxSeq = max(maxSeq, layerName.substring("$name #".length).toInt() + 1)
                } catch (e: Exception) {
                }
            }
        }
        return if (maxSeq >= 2) "$name #$maxSeq" else name
    }

    /**
     * Writes one string per layer under the key plus "_" plus the layer name, with each pixel
     * prefixed by "_". It also writes an index of the names under the bare key. For example,
     * layers A=[1,2] and B=[3] give "_1_2", "_3" and "_A_B". Two layers with the same name
     * overwrite each other's entry.
     */
    fun saveToPreferences() {
        val store = PaletteStorage.of(pictureKey)
        val items: List<CategoryItem>? = layers.value
        val prefs = store.preferences as SharedPreferences
        val objectId: String = store.key as String
        val editor = prefs.edit()
        if (!items.isNullOrEmpty()) {
            val colorNames = StringBuffer()
            for (item in items) {
                val colors = StringBuffer()
                val c = item.pixels
                for (i in c.indices) {
                    colors.append("_" + c[i])
                }
                colorNames.append("_" + item.name)
                editor.putString(objectId + "_" + item.name, colors.toString())
            }
            editor.putString(objectId, colorNames.toString())
            editor.apply()
        } else {
            // With no layers, only the keys for the names returned by readNames are removed. When
            // it returns null, nothing is written.
            val keys = store.readNames(objectId)
            if (keys != null) {
                for (keyName in keys) {
                    editor.remove(objectId + "_" + keyName)
                }
                editor.remove(objectId)
                editor.apply()
            }
        }
    }

    /**
     * Suspends, so it must be called from a coroutine. Without a pictureKey it does nothing;
     * otherwise it records the current time in milliseconds for that key.
     */
    suspend fun updateTimestamp() {
        val key = pictureKey
        if (key != null) {
            pixelArtworkRepo.updateTimestamp(System.currentTimeMillis(), key)
        }
    }

    /** Raises the picture tool's pick request with the current [description]. */
    fun refresh() {
        pickPictureEvent.value = description
    }

    /** Replaces the brush by a fresh one of the BrushType with this ordinal. */
    fun changeBrushState(typeOrdinal: Int) {
        // An ordinal outside BrushType's range throws. The brush is built with the system
        // Resources, not the app's.
        selectedColorPreview.value = BrushFactory(Resources.getSystem()).createBrush(BrushType.values()[typeOrdinal])
    }

    /** Size bar progress is the brush size in canvas pixels. */
    fun updateBrushSize(size: Int) {
        // Before any brush exists this returns without effect.
        val brush = selectedColorPreview.value ?: return
        brush.size = size
        selectedColorPreview.value = brush
    }

    /** Opacity bar progress 0..100 becomes brush opacity 0..1. */
    fun updateBrushOpacity(progress: Int) {
        val brush = selectedColorPreview.value ?: return
        // Float division keeps the fraction, so a progress of 40 gives 0.4f.
        brush.opacity = progress / 100f
        selectedColorPreview.value = brush
    }
}
