/*
 * Draws a grid of coloured, lettered cells and plays a short animation over it in which cells on
 * row 4 are filled in. The constructor reads the mode from a styled attribute and sizes the grid:
 * 12×12 for mode 1, 12×8 otherwise. It then builds one set of bitmaps per colour, and
 * generatePattern fills srcPixels and the edited and error flags for that mode. onDraw uses the
 * inverse of matrix to find which cells are visible and draws each one from the bitmap maps
 * according to its flags. It then draws the highlights, the status label and the hint bitmap.
 * startAnimation runs a ValueAnimator whose frames go through applyAnimationFrame. Bitmaps are
 * recycled on detach and built again on attach.
 */
package com.dradenex.ixvetix.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.game.ui.BeanCallback
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.StyleableAttrs
import com.dradenex.ixvetix.SwitchAction
import dagger.hilt.internal.GeneratedComponentManager
import drawables.AnimationUpdateListener
import app.drawables.DemoAnimatorListener
import drawables.DemoViewInjector
import app.drawables.HighlightDrawable
import drawables.LabelDrawable
import app.drawables.RevealDrawable
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig as TimingConfig
import imaging.tint
import dagger.hilt.android.internal.managers.ViewComponentManager as ComponentManager2
import nl.dionsegijn.konfetti.core.Party as ParticleBurst
import nl.dionsegijn.konfetti.core.Position.Absolute as Vec2
import nl.dionsegijn.konfetti.core.models.Shape as ParticleShape
import app.db.migration.AppAccess
import nl.dionsegijn.konfetti.xml.KonfettiView as ParticleView
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Demo view that draws a small cross-stitch pattern grid in [onDraw] and plays
 * ValueAnimator-driven hint animations over it. The styled `mode` attribute
 * selects which demo scene is generated and shown.
 */
class DemoView : ParticleView, GeneratedComponentManager<Any> {
    // region Variables
    @JvmField var animator: ValueAnimator? = null
    /**
     * Selects the scene (0 to 6) in generatePattern, onDraw and applyAnimationFrame. The grid size
     * is chosen from it only in the constructor, so a later change keeps the old column and row
     * counts.
     */
    var mode: Int = DEFAULT_MODE
    /**
     * Every per-cell array is row-major with this width, indexed as row * columns + col.
     */
    private var columns = 12
    private var rows = 8
    /**
     * Cells of this colour are drawn with the highlighted swatch, and the animation fills only
     * cells that match it. Mode 6 sets -2, which is not one of the colours, so no cell is
     * highlighted.
     */
    private var selectedColor: Int
    /**
     * Holds the first pattern generated. Later calls to generatePattern copy it back, so every
     * restart shows the same random layout.
     */
    private var savedPixels: IntArray? = null
    /**
     * Colour of each cell, one of the values in colors.
     */
    private lateinit var srcPixels: IntArray
    /**
     * A cell counts as filled when its flag here is set. errorDatas adds the error overlay, but
     * onDraw reads it only for cells that are also edited.
     */
    private lateinit var editDatas: BooleanArray
    private lateinit var errorDatas: BooleanArray
    @JvmField val matrix: Matrix = Matrix()
    /**
     * Scratch array for Matrix.getValues: index 0 is the X scale, 2 the X translation and 5 the Y
     * translation.
     */
    private val matrixValues: FloatArray = FloatArray(9)
    /**
     * Set in onMeasure. While either size is zero, onDraw returns without drawing.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Reused in every onDraw as three (x, y) pairs for the top-left, top-right and bottom-left
     * view corners.
     */
    private val pointBuffer: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Side of one cell in grid pixels, before matrix is applied.
     */
    private val cellSize: Int
    private val bitmapPaint: Paint
    private val linePaint: Paint

    /**
     * Decoded once in the constructor from drawable resources. Each must be a BitmapDrawable, or
     * the cast there throws.
     */
    private val swatchBitmap: Bitmap?
    private val errorBitmap: Bitmap?
    private val hintBitmap: Bitmap?
    private val backgroundDrawable: BitmapDrawable?

    private val colors: ArrayList<Int>
    private val labels: ArrayList<String>
    /**
     * Maps a colour to its letter, e.g. rgb(244, 67, 54) to "A". buildBitmaps needs an entry for
     * every colour.
     */
    private val colorNames: HashMap<Int, String> = HashMap()
    /**
     * The tinted tile for each colour, drawn for edited cells. normalBitmaps and highlightBitmaps
     * below hold the swatch with its letter for unedited cells.
     */
    private val colorBitmaps: HashMap<Int, Bitmap> = HashMap()
    /**
     * Created only by the first mode-5 call to generatePattern, and drawn by onDraw whenever it is
     * set.
     */
    private var statusLabel: LabelDrawable? = null
    /**
     * Recomputed in every onDraw as the inverse of matrix, and returned by getM.
     */
    private val inverseMatrix = Matrix()
    private val labelPaint: Paint
    private val labelHighlightPaint: Paint
    private val gridPaint: Paint
    private val normalBitmaps: HashMap<Int, Bitmap> = HashMap()
    private val highlightBitmaps: HashMap<Int, Bitmap> = HashMap()
    /**
     * Drawn after canvas.restore in onDraw, so their bounds are in view (screen) coordinates. The
     * animation code adds to this list.
     */
    val highlights: ArrayList<Drawable> = ArrayList()

    /**
     * A single highlight that mode-4 frames create once and then move.
     */
    @JvmField var hintDrawable: HighlightDrawable? = null
    /**
     * Target rectangle of the hint bitmap, set on every animation frame.
     */
    private val overlayRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Alpha of the hint bitmap. startAnimation sets it to 0.
     */
    @JvmField var overlayAlpha = 255
    /**
     * In mode 5 it picks the label text and colour. When it is true, mismatched cells on row 4 are
     * not marked as errors.
     */
    @JvmField var locked = false
    @JvmField var animationCancelled = false
    /**
     * Makes the component lookup in the constructor run at most once.
     */
    private var initialized = false

    /**
     * Created lazily by generatedComponent.
     */
    private var presenter: ComponentManager2? = null
    // endregion

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout editor preview skips the component lookup. The cast throws ClassCastException
        // if the component is of another type.
        if (!isInEditMode && !initialized) {
            initialized = true
            generatedComponent() as DemoViewInjector
        }
        val cell = resources.getDimensionPixelOffset(R.dimen.demo_cell_size)
        cellSize = cell
        // Filtering and dithering matter because every bitmap is scaled into a cell-sized
        // rectangle.
        bitmapPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }

        linePaint =
            Paint().apply {
                isAntiAlias = true
                strokeWidth = resources.getDimensionPixelOffset(R.dimen.demo_grid_line_width).toFloat()
                // Semi-transparent amber (alpha 170) for the lines that divide mode 6 into blocks
                // of three cells.
                color = Color.argb(170, 250, 178, 0)
            }
        // The five palette colours, matched by index to labels. Most patterns put the first colour
        // on row 4, columns 4 to 8, and fill the background with the last.
        colors =
            arrayListOf(
                Color.rgb(244, 67, 54),
                Color.rgb(255, 252, 71),
                Color.rgb(198, 105, 0),
                Color.rgb(255, 152, 0),
                Color.rgb(211, 47, 47),
            )
        labels = arrayListOf("A", "B", "C", "D", "E")
        // Starts as the row-4 colour, so in most modes the animation's cursor fills exactly those
        // cells.
        selectedColor = colors.first()

        labelPaint =
            Paint().apply {
                textAlign = Paint.Align.CENTER
                color = Color.rgb(108, 94, 51)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                isAntiAlias = true
            }

        labelHighlightPaint =
            Paint().apply {
                textAlign = Paint.Align.CENTER
                color = Color.BLACK
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                isAntiAlias = true
            }

        // Black at alpha 35, laid over a swatch to darken its highlighted version.
        gridPaint =
            Paint().apply {
                style = Paint.Style.FILL
                color = Color.BLACK
                alpha = 35
            }

        // Reads one integer attribute at index 0, falling back to DEFAULT_MODE when it is absent.
        // The TypedArray must be recycled after use.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.singleAttr, 0, 0)
        if (a.hasValue(0)) {
            mode = a.getInt(0, DEFAULT_MODE)
        }
        a.recycle()

        backgroundDrawable = context.getDrawable(R.drawable.cell_bg_tile) as BitmapDrawable
        swatchBitmap = (context.getDrawable(R.drawable.ic_color_swatch_circle_24) as BitmapDrawable).bitmap
        errorBitmap = (context.getDrawable(R.drawable.cell_error_tile) as BitmapDrawable).bitmap
        hintBitmap = (context.getDrawable(R.drawable.ic_hint_gesture_animation_120) as BitmapDrawable).bitmap

        // Pairs colours with letters by index, so labels must be at least as long as colors.
        for (i in colors.indices) {
            colorNames[colors[i]] = labels[i]
        }

        // Mode 1 gets 12 rows because its pattern writes row 8 and below. Every other mode uses 12
        // × 8 = 96 cells.
        if (mode == 1) {
            columns = 12
            rows = 12
        } else {
            columns = 12
            rows = 8
        }

        // The arrays are sized once here; generatePattern only writes into them.
        val totalCells = columns * rows
        srcPixels = IntArray(totalCells)
        editDatas = BooleanArray(totalCells)
        errorDatas = BooleanArray(totalCells)

        // Must run after colorNames is filled, because buildBitmaps looks up each colour's letter
        // with !!.
        buildBitmaps()

        generatePattern()
    }

    private val colorBmpMap: HashMap<Int, Bitmap>
        get() = colorBitmaps

    // region Pattern generation
    fun generatePattern() {
        val width = columns
        val height = rows
        val edited = editDatas
        val errors = errorDatas
        val mode = mode
        val palette = colors

        // Row 4, columns 4 to 8, gets the first colour. The rest of rows 2 to 5 within those
        // columns is random, and everything else gets the last colour. The row-4 test comes first,
        // so it wins over the block test.
        if (mode == 0) {
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (4 <= j && j < 9 && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (4 <= j && j < 9 && 2 <= i && i < 6) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                        } else {
                            srcPixels[i * width + j] = palette.last()
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            invalidate()
        } else if (mode == 2) {
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (4 <= j && j < 9 && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (4 <= j && j < 7 && i == 8) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (i != 4 && i < 8) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                        } else if (i >= 8) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                        } else {
                            srcPixels[i * width + j] = palette.last()
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            invalidate()
        } else if (mode == 3) {
            edited.fill(false)
            errors.fill(false)
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (4 <= j && j < 9 && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (i in intArrayOf(2, 3, 5, 6) && 4 <= j && j < 9) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                        } else {
                            srcPixels[i * width + j] = palette.last()
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            for (i in 0..height - 1) {
                for (j in 0..width - 1) {
                    if (4 <= j && j < 9 && i == 4) {
                        edited[i * width + j] = true
                        errors[i * width + j] = true
                    } else if (i in intArrayOf(3, 5) && 3 <= j && j < 9) {
                        edited[i * width + j] = true
                    } else if (i == 2 && (j == 5 || j == 7)) {
                        edited[i * width + j] = true
                    } else if (i == 6 && (j == 4 || j == 6)) {
                        edited[i * width + j] = true
                    }
                }
            }
            invalidate()
        } else if (mode == 4) {
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (4 <= j && j < 9 && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (3 <= j && j < 10 && 2 <= i && i < 6) {
                            srcPixels[i * width + j] = palette[Random().nextInt(3)]
                        } else {
                            srcPixels[i * width + j] = palette.last()
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            invalidate()
        } else if (mode == 5) {
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (j == 6 || j == 7) {
                            if (i == 4) {
                                srcPixels[i * width + j] = palette.last()
                                continue
                            }
                        }
                        if ((j == 5 || j == 4 || j == 8) && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else {
                            srcPixels[i * width + j] = palette[Random().nextInt(3)]
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            // The first mode-5 call only creates and styles the label. Its text is set on later
            // calls, depending on locked.
            val demoMark = statusLabel
            if (demoMark == null) {
                val s1 = LabelDrawable()
                statusLabel = s1
                val theme = resources
                s1.textColor = theme.getColor(R.color.text_header_secondary, null)
                val pad = resources.getDimensionPixelOffset(R.dimen.grid_box_spacing)
                val barVal = AppAccess.dp(0)
                // With a spacing of 10 px the label spans x 70 to 170 and ends at y 22; its top
                // comes from AppAccess.dp(0).
                s1.bounds = Rect(pad * 7, barVal, pad * 17, (pad * 2.2f).toInt())
                s1.setTextSize(pad * 1.4f)
                s1.alpha = 168
            } else {
                if (locked) {
                    demoMark.text = "After Lock"
                    val theme = resources
                    demoMark.textColor = theme.getColor(R.color.auth_edit_text, null)
                } else {
                    demoMark.text = "Before Lock"
                    val theme = resources
                    demoMark.textColor = theme.getColor(R.color.text_header_secondary, null)
                }
            }
            invalidate()
        } else if (mode == 1) {
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        if (4 <= j && j < 9 && i == 4) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (4 <= j && (j < 7 && i == 8)) {
                            srcPixels[i * width + j] = palette.first()
                        } else if (i != 4 && i < 8) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size - 1) + 1]
                        } else if (i >= 8) {
                            srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                        } else {
                            srcPixels[i * width + j] = palette.last()
                        }
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            invalidate()
        } else if (mode == 6) {
            selectedColor = -2
            if (savedPixels != null) {
                srcPixels = savedPixels!!.clone()
            } else {
                for (i in 0..height - 1) {
                    for (j in 0..width - 1) {
                        srcPixels[i * width + j] = palette[Random().nextInt(palette.size)]
                    }
                }
                savedPixels = srcPixels.clone()
            }
            edited.fill(false)
            errors.fill(false)
            invalidate()
        }
    }
    // endregion

    // region Getters
    fun getPixel(col: Int, row: Int): Int = srcPixels[row * columns + col]

    fun isEdited(col: Int, y: Int): Boolean = editDatas[y * columns + col]

    /**
     * Entry 0 of the matrix is the X scale. It is used to size cells and bursts in screen pixels.
     */
    private val currentScale: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[0]
        }

    val currentTranslateX: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[2]
        }

    fun getCurrentTranslateY(): Float {
        matrix.getValues(matrixValues)
        return matrixValues[5]
    }

    /**
     * Returns the inverse computed during the most recent onDraw, not a fresh one.
     */
    fun getM(): Matrix = inverseMatrix
    // endregion

    // region Animation
    fun toScreenPoint(grid: Point): PointF {
        val cs = cellSize.toFloat()
        val grid2 = PointF(grid.x * cs, grid.y * cs)
        val pts = floatArrayOf(grid2.x, grid2.y)
        matrix.mapPoints(pts)
        return PointF(pts[0], pts[1])
    }

    /**
     * Does nothing while an animation is started or running. Otherwise it restores the pattern,
     * hides the hint (alpha 0) and runs a 300 ms accelerating animation from 5 to 0, which
     * applyAnimationFrame reads as the cursor column on row 4.
     */
    fun startAnimation() {
        val a = animator
        // isStarted is true from start() on, even during a start delay, and isRunning only after
        // it. Checking both covers the whole lifetime.
        val running = a?.isRunning == true || a?.isStarted == true
        if (running) return
        animationCancelled = false
        generatePattern()
        overlayAlpha = 0
        val newAnimator: ValueAnimator =
            ValueAnimator.ofFloat(5f, 0f).also { animator = it }
        newAnimator.addUpdateListener(AnimationUpdateListener(this, 0))
        newAnimator.addListener(DemoAnimatorListener(this, 3))
        newAnimator.interpolator = AccelerateInterpolator()
        newAnimator.duration = 300
        newAnimator.start()
    }

    /**
     * The listeners are removed before cancel(), so cancel notifies none of them. The flag records
     * the cancellation, and startAnimation clears it.
     */
    fun cancelAnimation() {
        animationCancelled = true
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }
    // endregion

    override fun generatedComponent(): Any {
        if (presenter == null) {
            presenter = ComponentManager2(this, false)
        }
        return presenter!!.generatedComponent()
    }

    // region Lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow recycles the bitmaps, so a view attached again builds them anew.
        if (colorBitmaps.values.any { it.isRecycled }) buildBitmaps()
    }

    /** Per colour: the tinted tile of an edited cell, and the swatch with its label, plain and highlighted. */
    private fun buildBitmaps() {
        val cell = cellSize
        // The tile must be a BitmapDrawable. Each colour gets a cell-sized tinted copy of it.
        val tile = backgroundDrawable!!.bitmap
        for (c in colors) {
            colorBitmaps[c] = tile.tint(c, cell, cell)
        }

        val cellF = cell.toFloat()
        // The letter is half the cell, at most 64 px: a 40 px cell gives 20 px, a 160 px cell
        // gives 64 px.
        val baseSize = cellF * 0.5f
        val fontSize = minOf(baseSize, 64f)
        labelPaint.textSize = fontSize
        labelPaint.alpha = 255
        labelHighlightPaint.textSize = fontSize
        labelHighlightPaint.alpha = 255

        val fm = labelPaint.fontMetrics
        // Centres the text vertically, since ascent is negative. For ascent -18 and descent 5 the
        // offset is (5 + 18) × 0.5 - 5 = 6.5, so the baseline sits 6.5 px below the cell centre.
        val baseline = (fm.descent - fm.ascent) * 0.5f - fm.descent
        val cx = cellF * 0.5f
        val cy = cellF * 0.5f + baseline
        val srcRect = RectF(0f, 0f, cellF, cellF)

        for (c in colors) {
            val label = colorNames[c]!!
            val bmp = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            canvas.drawBitmap(swatchBitmap!!, null, srcRect, bitmapPaint)
            canvas.drawText(label, cx, cy, labelPaint)
            normalBitmaps[c] = bmp
        }

        // The highlighted variant adds the darkening rectangle and draws the letter in black.
        for (c in colors) {
            val label = colorNames[c]!!
            val bmp = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            canvas.drawBitmap(swatchBitmap!!, null, srcRect, bitmapPaint)
            canvas.drawRect(srcRect, gridPaint)
            canvas.drawText(label, cx, cy, labelHighlightPaint)
            highlightBitmaps[c] = bmp
        }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // These bitmaps are built in the constructor, recycled here and rebuilt on the next attach.
        for (bmp in colorBitmaps.values) {
            bmp.recycle()
        }
        for (bmp in normalBitmaps.values) {
            bmp.recycle()
        }
        for (bmp in highlightBitmaps.values) {
            bmp.recycle()
        }
    }
    // endregion

    // region Drawing
    protected override fun onDraw(canvas: Canvas) {
        // Draws cells in grid pixels through matrix, then the overlays in view pixels.
        val mode = mode
        val height = rows
        val width = columns
        // Nothing is drawn before onMeasure has stored a non-zero size.
        if (viewWidth == 0 || viewHeight == 0) {
            return
        }
        canvas.save()
        canvas.setMatrix(matrix)
        // The three view corners are mapped back into grid pixels through the inverse matrix.
        // Dividing by the cell size and clamping gives the visible cell range. For example, with
        // 40 px cells, x from -30 to 500 gives columns 0 to 12, clamped to the column count.
        val pts = pointBuffer
        pts[0] = 0f
        pts[1] = 0f
        pts[2] = viewWidth.toFloat()
        pts[3] = 0f
        pts[4] = 0f
        pts[5] = viewHeight.toFloat()
        val identity = inverseMatrix
        identity.reset()
        matrix.invert(identity)
        identity.mapPoints(pts)
        val cs = cellSize.toFloat()
        // right holds the first visible column, taken from the top-left corner. left holds the
        // exclusive end column, taken from the top-right corner. top and bot are the row range.
        val right = Math.max((pts[0] / cs).toInt(), 0).coerceAtMost(width)
        val top = Math.max((pts[1] / cs).toInt(), 0).coerceAtMost(height)
        val left = Math.max((pts[2] / cs).toInt(), 0).coerceAtMost(width)
        val bot = Math.max((pts[5] / cs).toInt(), 0).coerceAtMost(height)
        val paint = bitmapPaint
        for (col in right..left - 1) {
            for (row in top..bot - 1) {
                val x = col * cs
                val y = row * cs
                val cellRect = RectF(x, y, x + cs, y + cs)
                val idx = row * width + col
                // An edited cell shows its tinted tile, with the error overlay when it is also in
                // error. An unedited cell shows its lettered swatch, highlighted if it matches
                // selectedColor. A colour with no bitmap is skipped.
                if (editDatas[idx]) {
                    if (errorDatas[idx]) {
                        val pix = getPixel(col, row)
                        colorBmpMap[pix]?.let { canvas.drawBitmap(it, null, cellRect, paint) }
                        canvas.drawBitmap(errorBitmap!!, null, cellRect, paint)
                    } else {
                        val pix = srcPixels[idx]
                        colorBmpMap[pix]?.let { canvas.drawBitmap(it, null, cellRect, paint) }
                    }
                } else {
                    val pix = getPixel(col, row)
                    if (selectedColor == pix) {
                        highlightBitmaps[pix]?.let { canvas.drawBitmap(it, null, cellRect, paint) }
                    } else {
                        normalBitmaps[pix]?.let { canvas.drawBitmap(it, null, cellRect, paint) }
                    }
                }
            }
        }
        canvas.restore()
        // After restore, these lines are drawn every three cells (columns and rows 3, 6, 9) at
        // grid-pixel positions without matrix.
        if (mode == 6) {
            var col = 3
            while (col < width) {
                canvas.drawLine(col * cs, 0f, col * cs, height * cs, linePaint)
                col += 3
            }
            var row = 3
            while (row < height) {
                canvas.drawLine(0f, row * cs, width * cs, row * cs, linePaint)
                row += 3
            }
        }
        // Drawn in the order they were added, above the cells.
        for (drawable in highlights) {
            drawable.draw(canvas)
        }
        val tag = statusLabel
        tag?.draw(canvas)
        val hint = hintBitmap
        if (hint != null) {
            // bitmapPaint is shared with the cells, so its alpha goes back to 255 after drawing
            // the faded hint.
            val p = paint
            p.alpha = overlayAlpha
            canvas.drawBitmap(hint, null, overlayRect, p)
            p.alpha = 255
        }
        // The particle base class draws only in modes 0 and 6, last, so its particles appear on
        // top of everything else.
        if (mode == 0 || mode == 6) {
            super.onDraw(canvas)
        }
    }
    // endregion

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stores the raw spec sizes: an AT_MOST spec of 1080 stores 1080, whatever dimension the
        // superclass chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = widthSize
        viewHeight = heightSize
    }

    companion object {
        /**
         * Used when the attribute is absent, and the only mode in which revealing a cell also
         * starts a particle burst.
         */
        const val DEFAULT_MODE = 0

        // Runs for each animator frame; the animated value is the cursor column on row 4.
        @JvmStatic
        fun applyAnimationFrame(view: DemoView, anim: ValueAnimator) {
            // The value runs from 5 down to 0, and toInt truncates it: 4.7 gives column 4. Several
            // frames therefore land on the same column, and column 5 only on the very first frame.
            val value = anim.animatedValue
            val fx = value as Float
            val mode = view.mode
            val cs = view.cellSize
            // Clears both flags of the cursor cell on row 4, e.g. index 12 × 4 + 4 = 52, which
            // undoes the pre-filled errors from generatePattern.
            if (mode == 3) {
                val col = fx.toInt()
                val idx = view.columns * 4 + col
                view.editDatas[idx] = false
                view.errorDatas[idx] = false
            } else {
                val col = fx.toInt()
                // Mode 4 fills a block around the cursor: columns col - 1 to col + 1, clamped, and
                // rows 3 to 5. Each unedited cell there that matches selectedColor is marked
                // edited. At col 4 that is columns 3 to 5 and rows 3 to 5, up to nine cells.
                if (mode == 4) {
                    val targets = ArrayList<Point>()
                    val leftCol = Math.max(0, col - 1)
                    val rightCol = Math.min(col + 1, view.columns - 1)
                    val topRow = Math.max(0, 3)
                    val botRow = Math.min(5, view.rows - 1)
                    // Both loops are inclusive and leave through the break at their upper bound.
                    // Here cy steps columns and cx steps rows.
                    if (leftCol <= rightCol && topRow <= botRow) {
                        var cy = leftCol
                        while (cy <= rightCol) {
                            var cx = topRow
                            while (true) {
                                val skip = view.isEdited(cy, cx) || view.getPixel(cy, cx) != view.selectedColor
                                if (!skip) {
                                    targets.add(Point(cy, cx))
                                }
                                if (cx == botRow) {
                                    break
                                }
                                cx++
                            }
                            if (cy == rightCol) break
                            cy++
                        }
                    }
                    for (pt in targets) {
                        view.editDatas[view.columns * pt.y + pt.x] = true
                    }
                    // The highlight runs from one scaled cell up and left of the cursor cell's
                    // corner to two cells past it, three cells wide. With 40 px cells at scale 1
                    // and corner (160, 160), that is Rect(120, 120, 240, 240).
                    val screen = view.toScreenPoint(Point(col, 4))
                    val scale = view.currentScale
                    val sx = screen.x
                    val sy = screen.y
                    val tint = cs * scale
                    val rect = Rect((sx - tint).toInt(), (sy - tint).toInt(), (sx + tint * 2).toInt(), (sy + tint * 2).toInt())
                    // Created and added once, with the view as its callback so that invalidateSelf
                    // reaches it. Later frames only move its bounds.
                    var ov = view.hintDrawable
                    if (ov == null) {
                        val hd = HighlightDrawable()
                        view.hintDrawable = hd
                        hd.bounds = rect
                        ov = view.hintDrawable!!
                        val list = view.highlights
                        if (!list.contains(ov)) {
                            list.add(ov)
                            view.invalidate(ov.bounds)
                            ov.callback = view
                        }
                    } else {
                        ov.bounds = rect
                        ov.invalidateSelf()
                        view.invalidate()
                    }
                } else if (!view.isEdited(col, 4) && view.getPixel(col, 4) == view.selectedColor) {
                    val screen = view.toScreenPoint(Point(col, 4))
                    val scale = view.currentScale
                    val cx1 = screen.x
                    val cy1 = screen.y
                    val tint = cs * scale
                    val se = RevealDrawable()
                    se.bitmap = view.highlightBitmaps.get(view.getPixel(col, 4))
                    se.bounds = Rect(cx1.toInt(), cy1.toInt(), (cx1 + tint).toInt(), (cy1 + tint).toInt())
                    val list = view.highlights
                    if (!list.contains(se)) {
                        list.add(se)
                        view.invalidate(se.bounds)
                        se.callback = view
                    }
                    val onStart = BeanCallback(8)
                    val onEnd = SwitchAction(6, view, se)
                    se.startCallback = onStart
                    se.endCallback = onEnd
                    se.animator.start()
                    // A burst starts only in the default mode, and only while at most five
                    // particle systems are active, which limits how many run at once.
                    if (view.mode == DEFAULT_MODE && view.getActiveSystems().size <= 5) {
                        val stampList = listOf(ParticleShape.Square, ParticleShape.Circle, ParticleShape.Square)
                        val palette = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
                        val burstConfig = TimingConfig(Emitter(20L, TimeUnit.MILLISECONDS))
                        val unit = TimeUnit.MILLISECONDS
                        val dur = 20L
                        // Converting milliseconds to milliseconds leaves 20. Then 20 / 20 is the
                        // Long 1, and 1 / 1000f gives 0.001 particles per ms.
                        val actual = unit.convert(dur, unit)
                        burstConfig.emittingTime = actual
                        val timingScale = actual / dur / 1000f
                        burstConfig.amountPerMs = timingScale
                        // Places the burst at the cell's centre: its top-left corner plus half a
                        // scaled cell.
                        val half = tint * 0.5f
                        val origin = Vec2(cx1 + half, cy1 + half)
                        val burst = ParticleBurst(shapes = stampList, colors = palette, position = origin, emitter = burstConfig)
                        view.start(burst)
                    }
                    // Marking the cell edited stops the following frames on the same truncated
                    // column from revealing it again.
                    val editIdx = view.columns * 4 + col
                    view.editDatas[editIdx] = true
                } else if (!view.isEdited(col, 4)) {
                    if (!view.locked) {
                        val errIdx = view.columns * 4 + col
                        view.editDatas[errIdx] = true
                        view.errorDatas[errIdx] = true
                    }
                }
            }
            // The hint is 1.5 cells square at 4.5 cells down, in unmapped grid pixels. It uses fx
            // rather than the truncated column, so it moves smoothly: with 40 px cells and fx 2.5
            // it is (100, 180, 160, 240).
            view.overlayRect.set(fx * cs, (4.5f) * cs, fx * cs + 1.5f * cs, (4.5f) * cs + 1.5f * cs)
            view.invalidate()
        }

        @JvmStatic
        fun revealHighlights(view: DemoView) {
            val activeBursts = view.getActiveSystems()
            if (activeBursts.size <= 2) {
                val candidates = ArrayList<Point>()
                // y steps columns 3 to 5 and x steps rows 3 to 5; Point(y, x) keeps column first,
                // as the later lookups expect.
                var y = 3
                while (true) {
                    var x = 3
                    while (true) {
                        if (!view.isEdited(y, x)) {
                            candidates.add(Point(y, x))
                        }
                        if (x == 5) {
                            break
                        }
                        x += 1
                    }
                    if (y == 5) {
                        break
                    }
                    y += 1
                }
                for (pt in candidates) {
                    val screen = view.toScreenPoint(Point(pt.x, pt.y))
                    val scale = view.currentScale
                    val stampList = listOf(ParticleShape.Square, ParticleShape.Circle, ParticleShape.Square)
                    val palette = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
                    val burstConfig = TimingConfig(Emitter(20L, TimeUnit.MILLISECONDS))
                    val unit = TimeUnit.MILLISECONDS
                    val dur = 20L
                    val actual = unit.convert(dur, unit)
                    burstConfig.emittingTime = actual
                    val timingScale = actual / dur / 1000f
                    burstConfig.amountPerMs = timingScale
                    // Half a cell at the current scale, added to the corner so the burst starts at
                    // the cell's centre.
                    val cellHalf = view.cellSize * scale * 0.5f
                    val origin = Vec2(screen.x + cellHalf, screen.y + cellHalf)
                    val burst = ParticleBurst(shapes = stampList, colors = palette, position = origin, emitter = burstConfig)
                    view.start(burst)
                    val editIdx = view.columns * pt.y + pt.x
                    // Marks the cell edited so a later call does not burst on it again.
                    view.editDatas[editIdx] = true
                }
            }
        }
    }
}
