/*
 * Shows a layered pixel-art canvas as an Android view and turns touches into brush strokes, shape
 * outlines, rectangle selections and placed pictures or text. viewMatrix maps canvas pixels to
 * screen pixels: onDraw draws the layer bitmaps, grid and selection fill under it, then draws
 * handles and frames in screen space. Brush strokes and shape previews are drawn into
 * overlayBitmap through layerCanvas, and commitDrawing merges that overlay into the current
 * layer's bitmap and sends listeners the changed pixels as a LayerEditAction. The mode flags set
 * by updateModes decide which touch handler gets each event and which branch of onTouchEvent runs.
 * initCanvas has to run before the overlay and layers are created, and setLayers has to run before
 * layers can be drawn.
 */
package com.dradenex.pixelart.customviews.drawingview

import canvas.StrokeTouchHandler
import canvas.BitmapTip
import canvas.Brush
import canvas.CircleTip
import canvas.SquareTip
import canvas.BitmapStampRenderer
import canvas.ShapeStampRenderer
import canvas.GridPaints
import app.drawing.LayerChangeListener
import app.model.BitmapActionData
import app.model.BrushShape
import app.model.Coordinate
import app.model.Layer
import app.model.LayerDeleteAction
import app.model.LayerEditAction
import app.model.ShapeConfig
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import app.db.migration.AppAccess
import canvas.ActiveTool
import canvas.Stamper
import canvas.TouchHandler
import canvas.distance
import canvas.dpToPx
import canvas.rotationDegrees
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt

class DrawingView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    /**
     * Handles events with more than one pointer, and single-pointer events while a selection is
     * pending but has no bitmap yet; initGestureDetectors sets it.
     */
    var multiTouchListener: TouchHandler? = null
    /**
     * Screen-space midpoint of the first two pointers, updated on every multi-pointer event; the
     * pinch-zoom listener scales viewMatrix about this point.
     */
    var pinchCenterX = 0.0f
    var pinchCenterY = 0.0f
    /**
     * Set by a second pointer or a cancel and cleared on the next ACTION_DOWN; while it is set,
     * moves and the final up draw no stroke and show no locked-layer toast.
     */
    var multiTouchActive = false
    /** The screen that hosts this view (set by the activity); told when an object is placed. */
    var editorHost: Any? = null
    var previewBitmap: Bitmap? = null
    /**
     * The placed picture, drawn through selectedObjMatrix and then viewMatrix. This view recycles
     * it when it is replaced, dropped or detached, so a caller must not use a bitmap again after
     * passing it to setSelectedObj.
     */
    var selectedObjBitmap: Bitmap? = null
    var textContent: String? = null
    /**
     * Text box size in the text layout's own units, set by layoutText and used for the text frame
     * and handle positions.
     */
    var textWidth: Float = 0.0f
    var textHeight: Float = 0.0f
    var textLayout: StaticLayout? = null
    /**
     * The current layer's bitmap, the same object that is stored in layerBitmaps under that id;
     * commitDrawing writes into it, so the change appears in the map as well.
     */
    lateinit var drawingViewBitmap: Bitmap
    /**
     * Canvas-pixel rectangle (0, 0, canvasWidth, canvasHeight) that every layer and the background
     * are stretched into; initCanvas, onSizeChanged or setLayers must set it before onDraw runs.
     */
    lateinit var boundingRect: RectF
    var backgroundBitmap: Bitmap? = null
    /**
     * Non-null only from the ACTION_DOWN that starts a brush stroke until that stroke ends or is
     * cancelled; onDraw shows the overlay while it is set.
     */
    var activeTool: ActiveTool? = null
    /**
     * Canvas over overlayBitmap, built by updateModes; stroke stamps and shape previews go here,
     * never straight into a layer bitmap.
     */
    var layerCanvas: Canvas? = null
    /**
     * Canvas-sized scratch bitmap for the stroke or shape in progress. It is drawn just above the
     * selected layer until commitDrawing merges it.
     */
    var overlayBitmap: Bitmap? = null
    private var brushTool: Brush? = null
    var colorPickMode: Boolean = false
    var selectionPending: Boolean = false
    var rectSelectMode: Boolean = false
    var textEnabled: Boolean = false
    var shapeConfig: ShapeConfig? = null
    var pixelSelectMode: Boolean = false
    var drawPixelMode: Boolean = false
    var shapeEnabled: Boolean = false
    /**
     * Time of the last toast, used by showToast to allow at most one toast every five seconds.
     */
    var lastToastTime: Long = 0L
    /**
     * Finished rectangle selection in canvas pixels; while it is null, a drag in rectangle-select
     * mode draws a new one.
     */
    var selectionRect: RectF? = null
    /**
     * Drag start and current position in canvas pixels, mapped from touch coordinates by
     * mapToCanvas and cleared on up or cancel.
     */
    var downPoint: PointF? = null
    var currentPoint: PointF? = null
    /**
     * Eight floats holding four (x, y) pairs, the midpoints of the left, top, right and bottom
     * edges of selectionRect in canvas pixels.
     */
    var selectionHandles: FloatArray? = null
    var scaleDetector: ScaleGestureDetector? = null
    var drawListener: TouchHandler? = null
    var selectListener: TouchHandler? = null

    init {
        getWidth()
        getHeight()
    }

    var canvasWidth: Int = 150
    var canvasHeight: Int = 150
    var gridEnabled: Boolean = true
    /**
     * Callbacks default to doing nothing, so a touch before setOnSelectedArea or setOnColorPick is
     * called is simply dropped.
     */
    private var onSelectedArea: (Rect) -> Unit = { }
    private var onColorPick: (Int) -> Unit = { }

    private val rectPaint: Paint = Paint().apply {
        this.color = Color.BLUE
        this.style = Paint.Style.STROKE
        this.isDither = true
        this.isAntiAlias = true
        this.isFilterBitmap = false
        // Used under viewMatrix, so this width is in canvas pixels and grows with the zoom; the
        // shape frame changes it to a full dp and the rectangle-selection drawing sets it back
        // every frame.
        this.strokeWidth = AppAccess.dpToPx(1) * 0.1f
    }

    private val shapePaint: Paint = Paint().apply {
        this.color = Color.BLACK
        this.style = Paint.Style.STROKE
        this.isDither = true
        // Anti-aliasing stays off so shape outlines land on whole pixels; setShapeConfig replaces
        // the stroke width with config.scaleX.
        this.isAntiAlias = false
        this.isFilterBitmap = false
        this.strokeWidth = 1f
    }

    /**
     * Canvas-pixel to screen-pixel transform: onSizeChanged sets it, pinch zoom scales it, and
     * every touch and handle position goes through it or its inverse.
     */
    val viewMatrix = Matrix()
    /**
     * Scratch array shared by the matrix getters; each getter reads it right after its own
     * getValues call, so the values never carry over between calls.
     */
    val matrixValues = FloatArray(9)
    private var minTouchSize: Float = 60f
    /**
     * Set in onSizeChanged to half the view width per canvas pixel; a 1080-pixel-wide view over a
     * 150-pixel canvas gives 3.6.
     */
    private var zoomStep = 2.0f

    /**
     * Bitmaps keyed by layer id. removeLayer leaves the bitmap here, so an id can be in this map
     * without being in layerList.
     */
    val layerBitmaps: HashMap<Int, Bitmap> = HashMap()
    /**
     * Layers in draw order with the first drawn lowest; the selected one is the current layer.
     */
    private val layerList: ArrayList<Layer> = ArrayList()
    val layerListeners: ArrayList<LayerChangeListener> = ArrayList()

    /**
     * Maps the placed picture's own pixel coordinates to canvas pixels.
     */
    val selectedObjMatrix = Matrix()
    /**
     * Maps text layout coordinates to canvas pixels.
     */
    val textMatrix = Matrix()

    /**
     * Its alpha, set by setSelectionOpacity, applies both on screen and when placeSelectedObj
     * draws the picture into the layer.
     */
    val selectionBitmapPaint: Paint = Paint().apply {
        this.isDither = false
        this.isAntiAlias = false
        this.isFilterBitmap = false
    }

    /**
     * The size is in text-layout units, which textMatrix and viewMatrix then scale;
     * setCurrentColor changes the color only while text mode is on.
     */
    val textPaint: TextPaint = TextPaint().apply {
        this.isDither = true
        this.isAntiAlias = false
        this.isFilterBitmap = false
        this.textAlign = Paint.Align.LEFT
        this.textSize = AppAccess.dpToPx(10)
    }

    /**
     * Shared by handles, control points and guide lines, so each user sets color, style and path
     * effect before drawing because the previous user's state is still on it.
     */
    private val handlePaint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.style = Paint.Style.FILL
        this.isDither = true
        this.isAntiAlias = true
        this.isFilterBitmap = false
        this.strokeWidth = AppAccess.dpToPx(1)
    }

    private val areaPaint: Paint = Paint().apply {
        this.color = Color.argb(60, 200, 200, 200)
        this.style = Paint.Style.FILL
        this.isDither = true
        this.isAntiAlias = true
        this.isFilterBitmap = false
        this.strokeWidth = 0.2f
    }

    /**
     * Handle icons, each drawn over a 16dp square centred on its handle circle; every draw uses
     * ?., so a missing drawable leaves only the circle.
     */
    private val flipHandleDrawable: Drawable? = context.getDrawable(2131165578)
    private val scaleHandleDrawable: Drawable? = context.getDrawable(2131165705)
    private val cornerHandleDrawable: Drawable? = context.getDrawable(2131165556)
    private val rotateHandleDrawable: Drawable? = context.getDrawable(2131165669)

    /**
     * Brush strokes keep only its red, green and blue and take alpha from brush opacity; shapes
     * take alpha from shapeConfig.scaleY.
     */
    private var currentColor: Int = Color.BLACK

    /**
     * For curves, curveControl1[i] and curveControl2[i] shape the segment from shapePoints[i] to
     * shapePoints[i + 1], so each list holds one entry fewer than shapePoints.
     */
    val curveControl1: ArrayList<PointF> = ArrayList()
    val curveControl2: ArrayList<PointF> = ArrayList()
    val shapePoints: ArrayList<PointF> = ArrayList()
    /**
     * Canvas-pixel bounds of the current shape preview, written by drawShapePreview and mapped to
     * the screen for the shape frame.
     */
    val shapeBounds = RectF()
    private val screenBounds = RectF()
    private val inverseMatrix = Matrix()
    private val shapePath = Path()
    /**
     * Scratch pair used by mapping helpers, path sampling and touch code; its contents are only
     * valid until the next call that uses it.
     */
    private val tempPoint = FloatArray(2)
    /**
     * Dash lengths in canvas pixels, so the dashes grow with the zoom; coarseDash is in screen
     * pixels for frames drawn after the matrix is restored.
     */
    private val fineDash = DashPathEffect(floatArrayOf(2f, 1f), 0f)
    private val coarseDash = DashPathEffect(
        floatArrayOf(
            dpToPx(4.0f),
            dpToPx(2.0f)
        ),
        0f
    )

    private val currentTranslateX: Float
        get() {
            viewMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MTRANS_X]
        }

    private val currentTranslateY: Float
        get() {
            viewMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MTRANS_Y]
        }

    /**
     * Zoom that fits the whole canvas into 90 percent of the view; a 1080x1920 view and a 150x150
     * canvas give min(7.2, 12.8) * 0.9 = 6.48. It is 1 before the view has a width.
     */
    private val fitScreenZoomValue: Float
        get() {
            if (this.getWidth() > 0 && canvasWidth > 0) {
                return min(this.getWidth().toFloat() / canvasWidth, this.getHeight().toFloat() / canvasHeight) * 0.9f
            }
            return 1.0f
        }

    /**
     * Frame padding in canvas units that stays 12dp on screen: if dpToPx(12) is 36 and the zoom is
     * 6, it is 6 canvas pixels.
     */
    private val selectionPadding: Float
        get() = AppAccess.dpToPx(12) / currentScale

    /**
     * For a matrix rotated by θ, MSKEW_X is -s·sinθ and MSCALE_X is s·cosθ, so atan2 gives -θ and
     * the sign flip returns θ in degrees.
     */
    val currentAngle: Float
        get() {
            viewMatrix.getValues(matrixValues)
            val skewX = matrixValues[Matrix.MSKEW_X].toDouble()
            viewMatrix.getValues(matrixValues)
            val angle = Math.atan2(skewX, matrixValues[Matrix.MSCALE_X].toDouble())
            return -Math.toDegrees(angle).toFloat()
        }

    /**
     * Uniform scale whatever the rotation, the length of the first column: scaleX 3 and skewY 4
     * give 5.
     */
    val currentScale: Float
        get() {
            viewMatrix.getValues(matrixValues)
            val scaleX = Math.pow(matrixValues[Matrix.MSCALE_X].toDouble(), 2.0)
            viewMatrix.getValues(matrixValues)
            val skewY = Math.pow(matrixValues[Matrix.MSKEW_Y].toDouble(), 2.0)
            return Math.sqrt(skewY + scaleX).toFloat()
        }

    /**
     * Id of the first selected layer, or 0, the same as DEFAULT_LAYER_ID, when no layer is
     * selected.
     */
    val currentLayerId: Int
        get() {
            for (layer in layerList) {
                if (layer.selected) {
                    return layer.id
                }
            }
            return 0
        }

    /**
     * Returns the live list itself, so changes made through it skip the listener calls that the
     * layer methods make.
     */
    val layers: MutableList<Layer>
        get() = layerList

    /**
     * Records a shape point rounded to whole pixels. For curves after the first point it also adds
     * control points canvasHeight / 5 (integer division) above the previous point and below the
     * new one. With canvas height 150, previous (10, 40) and new (50.4, 80.6), that gives (10, 10)
     * and (50.4, 110.6), and the point is stored as (50, 81).
     */
    fun addShapePoint(x: Float, y: Float) {
        if (shapeConfig?.shape == BrushShape.Curve && shapePoints.size > 0) {
            val lastPoint = shapePoints.last()
            curveControl1.add(
                PointF(
                    lastPoint.x,
                    lastPoint.y - canvasHeight / 5
                )
            )
            curveControl2.add(
                PointF(
                    x,
                    canvasHeight / 5 + y
                )
            )
        }
        shapePoints.add(PointF(round(x), round(y)))
    }

    /**
     * Adds a layer for targetId just above position index, reusing a bitmap already stored for
     * that id or making a blank canvas-sized one. Listeners hear about the new order, and the
     * selection does not change.
     */
    fun insertLayerAt(targetId: Int, index: Int) {
        // index may run from -1 (new bottom layer) to size - 1; any other value makes add throw
        // IndexOutOfBoundsException.
        val insertIndex = index + 1
        val bitmaps = layerBitmaps
        val targetBitmap = bitmaps[targetId]
            ?: Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)

        bitmaps[targetId] = targetBitmap
        val newLayer = Layer(targetId)
        val currentIndex = layerList

        currentIndex.add(insertIndex, newLayer)
        layerListeners.forEach { it.onLayersChanged(currentIndex) }
        invalidate()
    }

    /**
     * Drag rectangle in canvas pixels, grown to whole pixels and clipped to the canvas. Down (3.4,
     * 7.8) and current (1.2, 9.1) give (1, 7, 4, 10). Null when no drag is in progress, both
     * points are equal or the drag lies wholly outside the canvas. currentPoint must be set
     * whenever downPoint is, as the touch code does.
     */
    fun getDragRect(): RectF? {
        downPoint?.let { start ->
            if (start == currentPoint) return null
            val rect = RectF(
                max(floor(min(start.x, currentPoint!!.x)), 0.0f),
                max(floor(min(start.y, currentPoint!!.y)), 0.0f),
                min(ceil(max(start.x, currentPoint!!.x)), canvasWidth.toFloat()),
                min(ceil(max(start.y, currentPoint!!.y)), canvasHeight.toFloat())
            )
            if (rect.left > rect.right || rect.top > rect.bottom) return null
            return rect
        }
        return null
    }

    /**
     * Puts targetId directly above sourceId. It copies the source pixels only when targetId has no
     * bitmap yet, and sourceId must have one or the !! throws. indexOf compares with Layer
     * equality, and if the source is not found the result is -1, so the copy goes to the bottom.
     */
    fun duplicateLayer(targetId: Int, sourceId: Int) {
        val bitmaps = layerBitmaps
        val targetBitmap = bitmaps[targetId] ?: run {
            val sourceBitmap = bitmaps[sourceId]!!
            sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        bitmaps[targetId] = targetBitmap
        val newLayer = Layer(targetId)
        val currentIndex = layerList.indexOf(Layer(sourceId))
        layerList.add(currentIndex + 1, newLayer)

        layerListeners.forEach { it.onLayersChanged(layerList) }
        invalidate()
    }

    /**
     * Removes a layer from the order but keeps its bitmap in layerBitmaps, and returns the id and
     * old index for undo. When the removed layer was current, the layer that now holds its index
     * is selected: removing the selected 2 from [1, 2, 3] selects 3, removing the top one selects
     * the new top, and index 0 or -1 selects the first. Removing the only layer while it is
     * selected calls first() on an empty list, which throws.
     */
    fun removeLayer(layerId: Int): LayerDeleteAction {
        val removedLayer = Layer(layerId)
        val currentIndex = layerList.indexOf(removedLayer)
        val activeLayerId = currentLayerId
        layerList.remove(removedLayer)

        // setCurrentLayer notifies listeners itself after its posted work runs, while the other
        // branch notifies them at once.
        if (activeLayerId == layerId) {
            if (currentIndex <= 0) {
                val newLayerId = layerList.first().id
                setCurrentLayer(newLayerId)
            } else if (currentIndex >= layerList.size) {
                val newLayerId = layerList.last().id
                setCurrentLayer(newLayerId)
            } else {
                val newLayerId = layerList[currentIndex].id
                setCurrentLayer(newLayerId)
            }
        } else {
            layerListeners.forEach { it.onLayersChanged(layerList) }
        }

        invalidate()
        return LayerDeleteAction(layerId, currentIndex)
    }

    /**
     * Stretches the whole bitmap over boundingRect with filtering off, so each canvas pixel stays
     * a hard square at any zoom.
     */
    fun drawBoundedBitmap(bitmap: Bitmap, canvas: Canvas) {
        canvas.drawBitmap(
            bitmap,
            null,
            boundingRect,
            Paint().apply {
                isFilterBitmap = false
                isAntiAlias = false
                isDither = false
            }
        )
    }

    /**
     * Maps a canvas-pixel point to the screen and draws a filled 10dp circle with a light gray
     * outline. The canvas must have no viewMatrix applied, as it does after onDraw restores.
     */
    fun drawControlPoint(point: PointF, canvas: Canvas, color: Int) {
        tempPoint[0] = point.x
        tempPoint[1] = point.y
        viewMatrix.mapPoints(tempPoint)
        handlePaint.apply {
            this.setPathEffect(null)
            this.setColor(color)
            this.setStyle(Paint.Style.FILL)
            canvas.drawCircle(tempPoint[0], tempPoint[1], dpToPx(10.0f), this)
            this.setColor(Color.LTGRAY)
            this.setStyle(Paint.Style.STROKE)
            canvas.drawCircle(tempPoint[0], tempPoint[1], dpToPx(10.0f), this)
        }
    }

    /**
     * Dashed light gray screen-space line between two canvas points, linking a curve control point
     * to its shape point.
     */
    fun guideLine(p1: PointF, p2: PointF, cv: Canvas) {
        tempPoint[0] = p1.x
        tempPoint[1] = p1.y
        viewMatrix.mapPoints(tempPoint)
        val mP1x = tempPoint[0]
        val mP1y = tempPoint[1]
        tempPoint[0] = p2.x
        tempPoint[1] = p2.y
        viewMatrix.mapPoints(tempPoint)
        val mP2x = tempPoint[0]
        val mP2y = tempPoint[1]

        handlePaint.apply {
            this.setStyle(Paint.Style.FILL)
            this.setColor(Color.LTGRAY)
            this.setPathEffect(coarseDash)
            cv.drawLine(mP1x, mP1y, mP2x, mP2y, this)
        }
    }

    /**
     * Clears the overlay and draws the current shape into canvas in canvas pixels. Lines and
     * curves are built from shapePoints, or from the drag while no points exist. Rectangles,
     * circles and ovals use the two committed points, or the drag, and return right after drawing
     * with shapeBounds set. For lines and curves, shapeBounds is estimated by sampling the path.
     */
    fun drawShapePreview(canvas: Canvas) {
        var tempStartPt = downPoint
        var tempEndPt = currentPoint
        overlayBitmap?.eraseColor(Color.TRANSPARENT)
        shapePaint.apply {
            color = currentColor
            // Alpha is set after color because setting color replaces alpha; scaleY 0.5 gives 127.
            alpha = ((shapeConfig?.scaleY ?: 1f) * 255).toInt()
            val shape = shapeConfig?.shape
            if (shape == BrushShape.Line || shape == BrushShape.Curve) {
                if (shapePoints.isNotEmpty()) {
                    shapePath.reset()
                    shapePoints.forEachIndexed { index, pointF ->
                        if (index == 0) {
                            shapePath.moveTo(pointF.x, pointF.y)
                        } else {
                            if (shapeConfig?.shape == BrushShape.Line) {
                                shapePath.lineTo(pointF.x, pointF.y)
                            } else if (shapeConfig?.shape == BrushShape.Curve) {
                                // index - 1 works only while each control list has one entry fewer
                                // than shapePoints. addShapePoint keeps this rule when the shape
                                // has been Curve since the first point, and setShapeConfig clears
                                // all three lists when the shape changes.
                                val controlPoint1 = curveControl1[index - 1]
                                val controlPoint2 = curveControl2[index - 1]
                                shapePath.cubicTo(
                                    controlPoint1.x,
                                    controlPoint1.y,
                                    controlPoint2.x,
                                    controlPoint2.y,
                                    pointF.x,
                                    pointF.y
                                )
                            }
                        }
                    }
                }
            } else {
                // Once a touch-up has committed two points, they take the place of the drag
                // points.
                if (shapePoints.size == 2) {
                    tempStartPt = shapePoints[0]
                    tempEndPt = shapePoints[1]
                }
                if (tempStartPt != null && tempEndPt != null) {
                    shapeBounds.apply {
                        left = min(tempStartPt.x, tempEndPt.x)
                        top = min(tempStartPt.y, tempEndPt.y)
                        right = max(tempStartPt.x, tempEndPt.x)
                        bottom = max(tempStartPt.y, tempEndPt.y)
                    }
                    if (shapeConfig?.shape == BrushShape.Rect) {
                        canvas.drawRect(tempStartPt.x, tempStartPt.y, tempEndPt.x, tempEndPt.y, this)
                        return
                    } else if (shapeConfig?.shape == BrushShape.Circle) {
                        // The two points are the ends of a diameter: (0, 0) and (6, 8) give
                        // distance 10, radius 5, centre (3, 4) and bounds (-2, -1, 8, 9).
                        val distance = distance(tempStartPt, tempEndPt)
                        val radius = distance / 2
                        val centerX = (tempStartPt.x + tempEndPt.x) / 2
                        val centerY = (tempStartPt.y + tempEndPt.y) / 2
                        canvas.drawCircle(centerX, centerY, radius, this)
                        shapeBounds.left = centerX - radius
                        shapeBounds.top = centerY - radius
                        shapeBounds.right = centerX + radius
                        shapeBounds.bottom = centerY + radius

                        return
                    } else if (shapeConfig?.shape == BrushShape.Oval) {
                        canvas.drawOval(tempStartPt.x, tempStartPt.y, tempEndPt.x, tempEndPt.y, this)
                        return
                    }
                }
            }
            // While the first segment is being dragged, shapePoints is empty and down/current are
            // set, so the line or curve path is built from the drag. The curve uses the same
            // canvasHeight / 5 control offsets as addShapePoint, so the committed curve has the
            // same shape as the preview.
            if (tempStartPt != null && tempEndPt != null) {
                shapePath.reset()
                shapePath.moveTo(tempStartPt.x, tempStartPt.y)
                if (shapeConfig?.shape == BrushShape.Line) {
                    shapePath.lineTo(tempEndPt.x, tempEndPt.y)
                } else if (shapeConfig?.shape == BrushShape.Curve) {
                    shapePath.cubicTo(
                        tempStartPt.x, tempStartPt.y - canvasHeight / 5,
                        tempEndPt.x, tempEndPt.y + canvasHeight / 5,
                        tempEndPt.x, tempEndPt.y
                    )
                }
            }
            if (shapePath.isEmpty.not()) {
                canvas.drawPath(shapePath, this)
                val pathMeasure = PathMeasure(shapePath, false)
                val length = pathMeasure.length
                var bottom = 0f
                // The starting values take for granted that path coordinates lie between 0 and
                // 9999; a negative right or bottom would stay at 0.
                var left = 9999f
                var top = 9999f
                var right = 0f

                // Sample the path at 0.1 steps of its length to estimate its bounds
                var fraction = 0f
                // getPosTan pins the distance to the path length, so a sample past 1.0 caused by
                // float steps lands on the end point.
                while (fraction < 1.1) {
                    pathMeasure.getPosTan(length * fraction, tempPoint, null)
                    left = min(left, tempPoint[0])
                    top = min(top, tempPoint[1])
                    right = max(right, tempPoint[0])
                    bottom = max(bottom, tempPoint[1])
                    fraction += 0.1f
                }
                shapeBounds.left = left
                shapeBounds.top = top
                shapeBounds.right = right
                shapeBounds.bottom = bottom
            }
        }
    }

    /**
     * Draws the four corner handles of the placed picture or text in screen pixels, in
     * handlePoints order: top-left, top-right, bottom-right and bottom-left. White fills go first,
     * then outlines and icons on top. The icons at bottom-right and bottom-left are turned with
     * the object's rotation, taken from selectedObjMatrix when a picture is active and from
     * textMatrix otherwise.
     */
    fun drawSelectionHandles(ca: Canvas) {
        val pts = handlePoints()
        val angle = rotationDegrees(if (isSelectionActive()) selectedObjMatrix else textMatrix)
        handlePaint.color = Color.WHITE
        handlePaint.style = Paint.Style.FILL
        ca.drawCircle(pts[0], pts[1], AppAccess.dpToPx(12), handlePaint)
        ca.drawCircle(pts[2], pts[3], AppAccess.dpToPx(12), handlePaint)
        ca.drawCircle(pts[4], pts[5], AppAccess.dpToPx(12), handlePaint)
        ca.drawCircle(pts[6], pts[7], AppAccess.dpToPx(12), handlePaint)
        handlePaint.color = Color.LTGRAY
        handlePaint.style = Paint.Style.STROKE
        ca.drawCircle(pts[0], pts[1], AppAccess.dpToPx(12), handlePaint)
        cornerHandleDrawable?.setBounds(
            (pts[0] - AppAccess.dpToPx(8)).toInt(),
            (pts[1] - AppAccess.dpToPx(8)).toInt(),
            (pts[0] + AppAccess.dpToPx(8)).toInt(),
            (pts[1] + AppAccess.dpToPx(8)).toInt()
        )
        cornerHandleDrawable?.draw(ca)
        ca.drawCircle(pts[2], pts[3], AppAccess.dpToPx(12), handlePaint)
        scaleHandleDrawable?.setBounds(
            (pts[2] - AppAccess.dpToPx(8)).toInt(),
            (pts[3] - AppAccess.dpToPx(8)).toInt(),
            (pts[2] + AppAccess.dpToPx(8)).toInt(),
            (pts[3] + AppAccess.dpToPx(8)).toInt()
        )
        scaleHandleDrawable?.draw(ca)
        ca.drawCircle(pts[4], pts[5], AppAccess.dpToPx(12), handlePaint)
        rotateHandleDrawable?.setBounds(
            (pts[4] - AppAccess.dpToPx(8)).toInt(),
            (pts[5] - AppAccess.dpToPx(8)).toInt(),
            (pts[4] + AppAccess.dpToPx(8)).toInt(),
            (pts[5] + AppAccess.dpToPx(8)).toInt()
        )
        val rotateHandleSave = ca.save()
        // The rotate icon gets a further 90 degrees about its own centre, and the canvas is
        // restored so later handles are drawn upright.
        ca.rotate(90.0f + angle, pts[4], pts[5])
        rotateHandleDrawable?.draw(ca)
        ca.restoreToCount(rotateHandleSave)
        ca.drawCircle(pts[6], pts[7], AppAccess.dpToPx(12), handlePaint)
        flipHandleDrawable?.setBounds(
            (pts[6] - AppAccess.dpToPx(8)).toInt(),
            (pts[7] - AppAccess.dpToPx(8)).toInt(),
            (pts[6] + AppAccess.dpToPx(8)).toInt(),
            (pts[7] + AppAccess.dpToPx(8)).toInt()
        )
        val flipHandleSave = ca.save()
        ca.rotate(angle, pts[6], pts[7])
        flipHandleDrawable?.draw(ca)
        ca.restoreToCount(flipHandleSave)
    }

    /**
     * Writes the edge midpoints of selectionRect into the handle array, reusing the array when it
     * exists. Rect (1, 7, 4, 10) gives (1, 8.5), (2.5, 7), (4, 8.5) and (2.5, 10). Nothing changes
     * when selectionRect is null.
     */
    fun updateSelectionHandles() {
        selectionRect?.let { rect ->
            val centerX = rect.centerX()
            val centerY = rect.centerY()
            val handles = selectionHandles
            if (handles == null) {
                selectionHandles = floatArrayOf(rect.left, centerY, centerX, rect.top, rect.right, centerY, centerX, rect.bottom)
            } else {
                handles[0] = rect.left
                handles[1] = centerY
                handles[2] = centerX
                handles[3] = rect.top
                handles[4] = rect.right
                handles[5] = centerY
                handles[6] = centerX
                handles[7] = rect.bottom
            }
        }
    }

    /**
     * Wraps the text at canvasWidth layout units. One line is sized tightly: the measured advance
     * for width, and -ascent + descent for height, since ascent is negative. More lines take the
     * layout's full width and its padded height.
     */
    fun layoutText(input: String) {
        val length = input.length
        textLayout = StaticLayout.Builder.obtain(input, 0, length, textPaint, canvasWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setIncludePad(true)
            .build()
        if (textLayout!!.getLineCount() == 1) {
            textWidth = textPaint.measureText(input)
            val descent = -textPaint.ascent() + textPaint.descent()
            textHeight = descent
        } else {
            textWidth = textLayout!!.getWidth().toFloat()
            textHeight = textLayout!!.getHeight().toFloat()
        }
    }

    /**
     * A picture counts as active only while rectangle-select or pending-selection mode is on; the
     * bitmap alone is not enough.
     */
    fun isSelectionActive(): Boolean {
        return (rectSelectMode || selectionPending) && selectedObjBitmap != null
    }

    /**
     * Returns the current layer's locked flag, and true when no layer is selected, so every
     * drawing path that checks it is blocked until a layer is selected.
     */
    fun isCurrentLayerOpaque(): Boolean {
        layerList.forEach { layer ->
            if (layer.selected) {
                return layer.locked
            }
        }
        return true
    }

    /**
     * Clears listeners and recycles every bitmap this view holds, including the layer bitmaps it
     * was given. Afterwards the map is empty and the other bitmap fields still point to recycled
     * bitmaps, so all of them must be set again before this view draws.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layerListeners.clear()
        selectedObjBitmap?.recycle()
        previewBitmap?.recycle()
        layerBitmaps.values.forEach { bitmap ->
            bitmap.recycle()
        }
        layerBitmaps.clear()
        overlayBitmap?.recycle()
        backgroundBitmap?.recycle()
    }

    /**
     * Paints a gray backdrop, then in canvas pixels the background, the visible layers from bottom
     * to top, the grid and the rectangle selection fill. After restoring, it draws in screen space
     * the text box, the placed picture, the selection handles, and the shape frame with its
     * control points.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.LTGRAY)
        val save = canvas.save()
        // setMatrix replaces the canvas matrix, so everything until the restore is drawn in canvas
        // pixels.
        canvas.setMatrix(viewMatrix)

        backgroundBitmap?.let {
            drawBoundedBitmap(it, canvas)
        }

        // Layers are drawn only once setLayers or setCurrentLayer has installed a current bitmap.
        if (this::drawingViewBitmap.isInitialized) {
            layerList.forEach { layer ->
                if (layer.visible) {
                    if (layer.selected) {
                        // While erasing, the overlay already holds the erased copy of the current layer
                        if (brushTool?.isEraser != true || !drawPixelMode || activeTool == null) {
                            layerBitmaps[layer.id]?.let {
                                drawBoundedBitmap(it, canvas)
                            }
                        }
                        // The overlay goes directly above the selected layer, so layers higher in
                        // the list still cover an unfinished stroke or shape.
                        val overlay = overlayBitmap
                        if (overlay != null) {
                            if ((drawPixelMode && activeTool != null) ||
                                (shapeEnabled && (shapePoints.isNotEmpty() || currentPoint != null))
                            ) {
                                drawBoundedBitmap(overlay, canvas)
                            }
                        }
                    } else {
                        layerBitmaps[layer.id]?.let {
                            drawBoundedBitmap(it, canvas)
                        }
                    }
                }
            }
        }

        // Draws canvasHeight + 1 horizontal and canvasWidth + 1 vertical lines one canvas pixel
        // apart; a 150x150 canvas gets 151 each way.
        if (gridEnabled) {
            var yPos = boundingRect.top
            var linaNum = 0
            while (linaNum <= canvasHeight) {
                canvas.drawLine(boundingRect.left, yPos, boundingRect.right, yPos, GridPaints.linePaint)
                yPos += 1f
                linaNum++
            }
            var xPos = boundingRect.left
            linaNum = 0
            while (linaNum <= canvasWidth) {
                canvas.drawLine(xPos, boundingRect.top, xPos, boundingRect.bottom, GridPaints.linePaint)
                xPos += 1f
                linaNum++
            }
        }

        if (rectSelectMode) {
            // Shows the finished selection, or else the live drag rectangle, which getDragRect
            // snaps to whole pixels.
            val rect = selectionRect ?: if (downPoint != null) getDragRect() else null

            rect?.let {
                rectPaint.apply {
                    setPathEffect(null)
                    setStyle(Paint.Style.FILL)
                    setColor(Color.argb(60, 200, 200, 200))
                    canvas.drawRect(it, this)
                    setStyle(Paint.Style.STROKE)
                    setColor(Color.BLUE)
                    setStrokeWidth(AppAccess.dpToPx(1) * 0.1f)
                    pathEffect = fineDash
                    canvas.drawRect(it, this)
                }
            }
        }

        // From here on, each element sets its own matrix or maps its points to the screen.
        canvas.restoreToCount(save)
        if (textEnabled && textContent != null) {
            val textSaveCount = canvas.save()
            // postConcat applies textMatrix first, so text coordinates go to canvas pixels and
            // then to the screen.
            val translatedTextMatrix = Matrix().apply {
                set(textMatrix)
                postConcat(viewMatrix)
            }
            canvas.setMatrix(translatedTextMatrix)
            textLayout?.draw(canvas)
            val padding = selectionPadding
            areaPaint.apply {
                setStyle(Paint.Style.FILL)
                setColor(Color.argb(60, 200, 200, 200))
                canvas.drawRect(
                    -padding, -padding,
                    textWidth + padding, textHeight + padding, this
                )
                setStyle(Paint.Style.STROKE)
                setColor(Color.argb(255, 200, 200, 200))
                canvas.drawRect(
                    -padding, -padding,
                    textWidth + padding, textHeight + padding, this
                )
                // Restored before the handles because drawSelectionHandles works in screen pixels.
                canvas.restoreToCount(textSaveCount)
                drawSelectionHandles(canvas)
            }
        }

        if (isSelectionActive()) {
            selectedObjBitmap?.let { bmp ->
                val selectedSaveCount = canvas.save()
                val translatedSelectedMatrix = Matrix().apply {
                    set(selectedObjMatrix)
                    postConcat(viewMatrix)
                }
                canvas.setMatrix(translatedSelectedMatrix)
                canvas.drawBitmap(bmp, 0f, 0f, selectionBitmapPaint)
                val padding = selectionPadding
                areaPaint.apply {
                    setStyle(Paint.Style.FILL)
                    setColor(Color.argb(60, 200, 200, 200))
                    canvas.drawRect(
                        -padding, -padding,
                        bmp.width + padding, bmp.height + padding, this
                    )
                    setStyle(Paint.Style.STROKE)
                    setColor(Color.argb(255, 200, 200, 200))
                    canvas.drawRect(
                        -padding, -padding,
                        bmp.width + padding, bmp.height + padding, this
                    )
                    canvas.restoreToCount(selectedSaveCount)
                    drawSelectionHandles(canvas)
                }
            }
        }

        if (rectSelectMode) {
            // Cloned so that mapping to the screen leaves the canvas-pixel handles in the field
            // unchanged.
            val selectionHandles = this.selectionHandles?.clone()
            if (selectionHandles != null) {
                viewMatrix.mapPoints(selectionHandles)
                handlePaint.apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                    val handleRadius = dpToPx(8.0f)
                    canvas.drawCircle(selectionHandles[0], selectionHandles[1], handleRadius, this)
                    canvas.drawCircle(selectionHandles[2], selectionHandles[3], handleRadius, this)
                    canvas.drawCircle(selectionHandles[4], selectionHandles[5], handleRadius, this)
                    canvas.drawCircle(selectionHandles[6], selectionHandles[7], handleRadius, this)
                    color = Color.LTGRAY
                    style = Paint.Style.STROKE
                    canvas.drawCircle(selectionHandles[0], selectionHandles[1], handleRadius, this)
                    canvas.drawCircle(selectionHandles[2], selectionHandles[3], handleRadius, this)
                    canvas.drawCircle(selectionHandles[4], selectionHandles[5], handleRadius, this)
                    canvas.drawCircle(selectionHandles[6], selectionHandles[7], handleRadius, this)
                    val rotateHandleX = selectionHandles[2]
                    // The rotate handle floats 48dp above the top midpoint. Its dashed connector
                    // runs from the rotate circle's lower edge (12dp radius) to the top handle's
                    // upper edge (8dp radius).
                    val rotateHandleY = selectionHandles[3] - AppAccess.dpToPx(48)
                    pathEffect = null
                    color = Color.WHITE
                    style = Paint.Style.FILL
                    canvas.drawCircle(rotateHandleX, rotateHandleY, dpToPx(12.0f), this)
                    color = Color.LTGRAY
                    style = Paint.Style.STROKE
                    canvas.drawCircle(rotateHandleX, rotateHandleY, dpToPx(12.0f), this)
                    cornerHandleDrawable?.setBounds(
                        (rotateHandleX - AppAccess.dpToPx(8)).toInt(),
                        (rotateHandleY - AppAccess.dpToPx(8)).toInt(),
                        (AppAccess.dpToPx(8) + rotateHandleX).toInt(),
                        (AppAccess.dpToPx(8) + rotateHandleY).toInt()
                    )
                    cornerHandleDrawable?.draw(canvas)
                    style = Paint.Style.FILL
                    color = Color.BLUE
                    pathEffect = coarseDash
                    canvas.drawLine(
                        rotateHandleX, rotateHandleY + AppAccess.dpToPx(12),
                        rotateHandleX, selectionHandles[3] - AppAccess.dpToPx(8), this
                    )
                }
            }
        }

        if (shapeEnabled) {
            if (shapePoints.isNotEmpty()) {
                val mappedShapeBounds = screenBounds
                // mapRect gives the screen rectangle that holds the mapped bounds, which stays
                // axis-aligned under rotation.
                viewMatrix.mapRect(mappedShapeBounds, shapeBounds)
                val shapeLeft = mappedShapeBounds.left
                val shapeRight = mappedShapeBounds.right
                val shapeTop = mappedShapeBounds.top
                val shapeBottom = mappedShapeBounds.bottom
                // A shape with no width or height, such as a horizontal line, gets no frame or
                // frame handles.
                if (shapeRight > shapeLeft && shapeBottom > shapeTop) {
                    val left = shapeLeft - AppAccess.dpToPx(24)
                    val top = shapeTop - AppAccess.dpToPx(24)
                    val right = shapeRight + AppAccess.dpToPx(24)
                    val bottom = shapeBottom + AppAccess.dpToPx(24)

                    val overlayCount = canvas.save()
                    rectPaint.apply {
                        pathEffect = null
                        style = Paint.Style.FILL
                        color = Color.argb(60, 200, 200, 200)
                        canvas.drawRect(left, top, right, bottom, this)

                        style = Paint.Style.STROKE
                        color = Color.BLUE
                        strokeWidth = dpToPx(1.0f)
                        pathEffect = coarseDash
                        canvas.drawRect(left, top, right, bottom, this)
                    }

                    handlePaint.apply {
                        pathEffect = null

                        color = Color.WHITE
                        style = Paint.Style.FILL
                        canvas.drawCircle(left, top, dpToPx(12.0f), this)
                        canvas.drawCircle(right, top, dpToPx(12.0f), this)

                        color = Color.LTGRAY
                        style = Paint.Style.STROKE
                        canvas.drawCircle(left, top, dpToPx(12.0f), this)
                        cornerHandleDrawable?.setBounds(
                            (left - AppAccess.dpToPx(8)).toInt(),
                            (top - AppAccess.dpToPx(8)).toInt(),
                            (left + AppAccess.dpToPx(8)).toInt(),
                            (AppAccess.dpToPx(8) + top).toInt()
                        )
                        cornerHandleDrawable?.draw(canvas)

                        canvas.drawCircle(right, top, dpToPx(12.0f), this)
                        flipHandleDrawable?.setBounds(
                            (right - AppAccess.dpToPx(8)).toInt(),
                            (top - AppAccess.dpToPx(8)).toInt(),
                            (right + AppAccess.dpToPx(8)).toInt(),
                            (top + AppAccess.dpToPx(8)).toInt()
                        )
                        flipHandleDrawable?.draw(canvas)
                        canvas.restoreToCount(overlayCount)
                    }
                }
            }

            // White for shape points and dark gray for curve control points.
            shapePoints.forEach { point -> drawControlPoint(point, canvas, Color.WHITE) }
            curveControl1.forEach { point -> drawControlPoint(point, canvas, Color.DKGRAY) }
            curveControl2.forEach { point -> drawControlPoint(point, canvas, Color.DKGRAY) }
            // Guide lines are drawn only while the curve rule holds: curveControl1[i] links to
            // shapePoints[i] and curveControl2[i] to shapePoints[i + 1].
            if (curveControl1.size == shapePoints.size - 1 && curveControl2.size == shapePoints.size - 1) {
                for (index in curveControl1.indices) {
                    guideLine(curveControl1[index], shapePoints[index], canvas)
                }
                for (index in curveControl2.indices) {
                    guideLine(curveControl2[index], shapePoints[index + 1], canvas)
                }
            }
        }
    }

    /**
     * Resets the view to fit the canvas centred at 90 percent, dropping any zoom or pan. A
     * 1080x1920 view and a 150x150 canvas give scale 6.48, a 972-pixel-wide canvas and offsets
     * (54, 474). canvasWidth and canvasHeight should come from initCanvas before the first size
     * change, or the 150 default is fitted.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.minTouchSize = AppAccess.dpToPx(30)
        // A zero canvasWidth makes this division give infinity, or NaN when w is 0 as well.
        this.zoomStep = w / 2.0f / this.canvasWidth
        boundingRect = RectF(0.0f, 0.0f, canvasWidth.toFloat(), canvasHeight.toFloat())

        if (getWidth() != 0 && getHeight() != 0) {
            val scaleFactor = fitScreenZoomValue
            val matrix = viewMatrix
            matrix.setScale(scaleFactor, scaleFactor)
            val offsetX = (this.getWidth() - scaleFactor * canvasWidth) / 2.0f
            val offsetY = (this.getHeight() - canvasHeight * scaleFactor) / 2.0f
            matrix.postTranslate(offsetX, offsetY)
        }

        this.requestLayout()
    }

    /**
     * First passes the event to a handler chosen by mode: multi-pointer events and a pending
     * selection without a bitmap go to multiTouchListener; text, rectangle, selection,
     * pixel-select and eyedropper go to drawListener; the shape tool goes to selectListener. Then
     * it feeds the scale detector and runs this view's own handling for the action. Every event is
     * consumed and followed by a redraw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var currentLayerHidden = false

        if (event.pointerCount > 1) {
            pinchCenterX = (event.getX(0) + event.getX(1)) / 2
            pinchCenterY = (event.getY(0) + event.getY(1)) / 2
            multiTouchListener?.handle(event)
        } else {
            val isSelecting = selectionPending

            if (isSelecting && selectedObjBitmap == null) {
                multiTouchListener?.handle(event)
            } else if (textEnabled || rectSelectMode || isSelecting || pixelSelectMode || colorPickMode) {
                drawListener?.handle(event)
            } else {
                if (shapeEnabled) {
                    selectListener?.handle(event)
                }
            }
        }

        scaleDetector?.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                System.currentTimeMillis()
                multiTouchActive = false

                // A new drag rectangle starts only when there is no selection and no placed
                // picture, so touches on an existing selection are left to drawListener.
                if (rectSelectMode) {
                    if (selectionRect == null && selectedObjBitmap == null) {
                        tempPoint[0] = event.x
                        tempPoint[1] = event.y
                        mapToCanvas(tempPoint)
                        downPoint = PointF(tempPoint[0], tempPoint[1])
                        currentPoint = PointF(tempPoint[0], tempPoint[1])
                    }
                } else if (!isCurrentLayerOpaque() && drawPixelMode && !colorPickMode) {
                    activeTool = null
                    brushTool?.let { brush ->
                        overlayBitmap?.eraseColor(Color.TRANSPARENT)
                        // For the eraser, the current layer is first copied into the cleared
                        // overlay and DST_OUT stamps remove pixels from that copy; commitDrawing
                        // then clears the layer and draws the copy back.
                        if (brush.isEraser) {
                            val saveCount = layerCanvas?.save()
                            layerCanvas?.setMatrix(null)
                            layerCanvas?.drawBitmap(drawingViewBitmap, 0f, 0f, null)
                            saveCount?.let {
                                layerCanvas?.restoreToCount(saveCount)
                            }
                        }
                        // The brush opacity replaces the color's own alpha: opacity 0.5 gives 128,
                        // because roundToInt rounds 127.5 up.
                        val color = Color.argb(
                            (255 * brush.opacity).roundToInt(),
                            Color.red(currentColor),
                            Color.green(currentColor),
                            Color.blue(currentColor)
                        )
                        val paint = Paint().apply {
                            isDither = true
                            isAntiAlias = false
                            isFilterBitmap = false
                            if (brush.isEraser) {
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                                alpha = Color.alpha(color)
                            } else if (brush.tip is BitmapTip) {
                                // SRC_IN tints the tip bitmap with the color while keeping the
                                // tip's own alpha shape.
                                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                            } else {
                                this.color = color
                            }
                        }
                        val renderer = when (val tip = brush.tip) {
                            is BitmapTip -> run {
                                val unscaledResourceId = tip.bitmap
                                // Scales the tip so its shorter side equals the brush size: a
                                // 64x32 tip with size 8 gives factor 0.25 and a 16x8 stamp, never
                                // less than 1 pixel per side.
                                val widthFactor = brush.brushSize().toFloat() / min(
                                    unscaledResourceId.width,
                                    unscaledResourceId.height
                                )
                                val scaledResourceId = unscaledResourceId.let {
                                    val widthOut =
                                        Math.max((it.width * widthFactor).roundToInt(), 1)
                                    val heightOut =
                                        Math.max((widthFactor * it.height).roundToInt(), 1)
                                    if (widthOut != it.width || heightOut != it.height) {
                                        Bitmap.createScaledBitmap(it, widthOut, heightOut, true)
                                    } else {
                                        it
                                    }
                                }
                                BitmapStampRenderer(scaledResourceId, paint, brush.rotation, brush.scatter)
                            }

                            CircleTip -> ShapeStampRenderer(
                                brush.brushSize(),
                                paint,
                                brush.rotation,
                                brush.scatter,
                                0
                            )

                            SquareTip -> ShapeStampRenderer(
                                brush.brushSize(),
                                paint,
                                brush.rotation,
                                brush.scatter,
                                1
                            )

                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Spacing is size times spacing rounded, at least 1 pixel: size 10 and
                        // spacing 0.34 give 3, and size 2 with spacing 0.2 rounds to 0, which
                        // becomes 1.
                        val displaySpacing = max(
                            round(brush.brushSize() * brush.spacing),
                            1f
                        )
                        val xform = Stamper(renderer, displaySpacing)
                        // ActiveTool holds viewMatrix itself, not a snapshot, which is why the
                        // inverse is recomputed on every event.
                        val matrix = viewMatrix
                        val callback = StrokeTouchHandler(xform)
                        val tool = ActiveTool(matrix, callback)
                        activeTool = tool

                        // Start the stroke at the touch position in canvas coordinates
                        tool.viewMatrix.invert(tool.inverseMatrix)
                        // A copy transformed by the inverse matrix carries canvas-pixel
                        // coordinates; the copy is recycled once read.
                        val transformedEvent = MotionEvent.obtain(event)
                        transformedEvent.transform(tool.inverseMatrix)
                        val touchHandler = tool.touchHandler
                        System.currentTimeMillis()
                        // Every stage of the smoothing chain is seeded with the down point, so the
                        // first curve segment starts exactly under the finger.
                        if (transformedEvent.pointerCount > 1) {
                            touchHandler.cancelled = true
                        } else {
                            touchHandler.pointerId = transformedEvent.getPointerId(0)
                            val touchPoint = touchHandler.point
                            touchPoint.x = transformedEvent.getX(0)
                            touchPoint.y = transformedEvent.getY(0)
                            val stroke = touchHandler.stroke
                            stroke.strokeBounds.setEmpty()
                            val smoother = stroke.smoother
                            smoother.previous.set(touchPoint)
                            smoother.control.set(touchPoint)
                            val stamper = smoother.stamper
                            stamper.lastPoint.set(touchPoint)
                            stamper.cursor.point.set(touchPoint)
                            stroke.lastPoint.set(touchPoint)
                        }
                        transformedEvent.recycle()
                    }
                } else if (shapeEnabled && shapePoints.isEmpty()) {
                    tempPoint[0] = event.x
                    tempPoint[1] = event.y
                    mapToCanvas(tempPoint)
                    downPoint = PointF(tempPoint[0], tempPoint[1])
                    currentPoint = PointF(tempPoint[0], tempPoint[1])
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (rectSelectMode) {
                    if (selectionRect == null && selectedObjBitmap == null && currentPoint != null) {
                        tempPoint[0] = event.x
                        tempPoint[1] = event.y
                        mapToCanvas(tempPoint)
                        currentPoint = PointF(tempPoint[0], tempPoint[1])
                    }
                } else if (event.pointerCount <= 1 && !multiTouchActive) {
                    if (!isCurrentLayerOpaque() && drawPixelMode && !multiTouchActive) {
                        activeTool?.let { tool ->
                            val targetCanvas = layerCanvas!!
                            tool.viewMatrix.invert(tool.inverseMatrix)
                            val transformedEvent = MotionEvent.obtain(event)
                            transformedEvent.transform(tool.inverseMatrix)
                            val touchHandler = tool.touchHandler
                            if (!touchHandler.cancelled) {
                                // The pointer is found by its id, so the stroke keeps following
                                // the finger that started it.
                                val pointerIndex = transformedEvent.findPointerIndex(touchHandler.pointerId)
                                val touchPoint = touchHandler.point
                                touchPoint.x = transformedEvent.getX(pointerIndex)
                                touchPoint.y = transformedEvent.getY(pointerIndex)
                                val stroke = touchHandler.stroke
                                if (transformedEvent.actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                                    val dirtyRect = stroke.dirtyRect
                                    dirtyRect.setEmpty()
                                    val smoother = stroke.smoother
                                    val control = smoother.control
                                    val midpoint = smoother.midpoint
                                    // The new midpoint, between the last raw touch and this one,
                                    // becomes the end of a quadratic curve that starts at the
                                    // previous midpoint and is pulled toward the last raw touch as
                                    // its control point.
                                    midpoint.x = (control.x + touchPoint.x) / 2.0f
                                    midpoint.y = (control.y + touchPoint.y) / 2.0f
                                    midpoint.pressure = (control.pressure + touchPoint.pressure) / 2.0f
                                    val previous = smoother.previous
                                    // Stamp along a quadratic curve from the previous midpoint to the new one
                                    val steps = ceil(previous.distanceTo(midpoint) / smoother.step).toInt() * 5
                                    val stamper = smoother.stamper
                                    var index = 1
                                    while (index < steps) {
                                        val t = index.toFloat() / steps
                                        val t2 = t * t
                                        val inverse = 1 - t
                                        val inverse2 = inverse * inverse
                                        val middle = 2 * t * inverse
                                        val sample = smoother.sample
                                        sample.x = previous.x * inverse2 + (control.x * middle + midpoint.x * t2)
                                        sample.y = previous.y * inverse2 + (control.y * middle + midpoint.y * t2)
                                        sample.pressure = inverse2 * previous.pressure + (middle * control.pressure + t2 * midpoint.pressure)
                                        stamper.stampAt(targetCanvas, sample)
                                        index++
                                    }
                                    stamper.stampAt(targetCanvas, midpoint)
                                    previous.set(midpoint)
                                    control.set(touchPoint)
                                    // The dirty rectangle, emptied above, is grown by 5 on every
                                    // side.
                                    dirtyRect.inset(-5, -5)
                                    stroke.lastPoint.set(touchPoint)
                                } else {
                                    touchHandler.cancelled = true
                                    stroke.smoother.finish(targetCanvas, stroke.lastPoint)
                                }
                            }
                            transformedEvent.recycle()
                        }
                    } else if (shapeEnabled && shapePoints.isEmpty() && currentPoint != null) {
                        tempPoint[0] = event.x
                        tempPoint[1] = event.y
                        mapToCanvas(tempPoint)
                        currentPoint = PointF(tempPoint[0], tempPoint[1])
                        drawShapePreview(layerCanvas!!)
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_CANCEL -> {
                // A second finger or a cancel aborts the stroke and forgets the drag, and
                // multiTouchActive then blocks the rest of the gesture until the next ACTION_DOWN.
                multiTouchActive = true

                activeTool?.let { tool ->
                    tool.cancel(layerCanvas!!)
                }
                activeTool = null
                downPoint = null
                currentPoint = null
            }

            MotionEvent.ACTION_UP -> {
                // Finishes a drag selection: stores the snapped rectangle, places its handles and
                // reports it; roundOut leaves the already whole-pixel edges as they are.
                if (rectSelectMode) {
                    if (selectionRect == null && selectedObjBitmap == null && currentPoint != null) {
                        tempPoint[0] = event.x
                        tempPoint[1] = event.y
                        mapToCanvas(tempPoint)
                        currentPoint = PointF(tempPoint[0], tempPoint[1])

                        selectionRect = getDragRect()
                        updateSelectionHandles()

                        selectionRect?.let { area ->
                            val rect = Rect()
                            area.roundOut(rect)
                            onSelectedArea.invoke(rect)
                        }
                    }
                } else if (isCurrentLayerOpaque() && !multiTouchActive) {
                    showToast(2131952131)
                } else if (!colorPickMode && !pixelSelectMode) {
                    if (!multiTouchActive && drawPixelMode) {
                        activeTool?.let { tool ->
                            val targetCanvas = layerCanvas!!
                            tool.viewMatrix.invert(tool.inverseMatrix)
                            val transformedEvent = MotionEvent.obtain(event)
                            transformedEvent.transform(tool.inverseMatrix)
                            val touchHandler = tool.touchHandler
                            if (!touchHandler.cancelled) {
                                val pointerIndex = transformedEvent.findPointerIndex(touchHandler.pointerId)
                                val touchPoint = touchHandler.point
                                touchPoint.x = transformedEvent.getX(pointerIndex)
                                touchPoint.y = transformedEvent.getY(pointerIndex)
                                touchHandler.stroke.smoother.finish(targetCanvas, touchPoint)
                            }
                            transformedEvent.recycle()
                        }
                        // Runs even when no stroke was started in draw mode; commitDrawing then
                        // merges whatever the overlay holds.
                        commitDrawing()
                        activeTool = null
                    } else if (shapeEnabled && shapePoints.isEmpty() && currentPoint != null) {
                        tempPoint[0] = event.x
                        tempPoint[1] = event.y
                        mapToCanvas(tempPoint)
                        currentPoint = PointF(tempPoint[0], tempPoint[1])

                        val startX = downPoint?.x
                        val endX = currentPoint?.x
                        // The same result as Kotlin == on the two nullable Floats.
                        val areEqualX = if (startX == null) endX == null else (endX != null && startX == endX)

                        val startY = downPoint?.y
                        val endY = currentPoint?.y
                        val areEqualY = if (startY == null) endY == null else (endY != null && startY == endY)

                        // A tap without movement records a second point one pixel down and right,
                        // so the shape still has size: a tap at (5, 5) gives points (5, 5) and (6,
                        // 6).
                        if (areEqualX && areEqualY) {
                            addShapePoint(downPoint!!.x, downPoint!!.y)
                            addShapePoint(currentPoint!!.x + 1f, currentPoint!!.y + 1f)
                        } else {
                            addShapePoint(downPoint!!.x, downPoint!!.y)
                            addShapePoint(currentPoint!!.x, currentPoint!!.y)
                        }
                    }
                }

                // Only the drag ends here; a finished rectangle selection stays in selectionRect.
                downPoint = null
                currentPoint = null

                // Touching a hidden current layer shows a toast, limited to one every five seconds
                // like the others.
                for (layer in layerList) {
                    if (layer.selected) {
                        currentLayerHidden = !layer.visible
                        break
                    }
                }
                if (currentLayerHidden) {
                    showToast(2131952094)
                }
            }
        }
        invalidate()
        return true
    }

    /**
     * Returns the screen corners of the placed picture or text box, grown by 5 local units, in the
     * order top-left, top-right, bottom-right, bottom-left. A 10x10 picture with an identity local
     * matrix under scale 6 and offset (54, 474) gives top-left (24, 444) and top-right (144, 444).
     * With neither active, the corners come from the 10-unit square around the local origin.
     */
    fun handlePoints(): FloatArray {
        val matrixRect =
            if (isSelectionActive()) {
                RectF(
                    0f,
                    0f,
                    selectedObjBitmap!!.width.toFloat(),
                    selectedObjBitmap!!.height.toFloat()
                )
            } else if (textEnabled && textContent != null) {
                RectF(0f, 0f, textWidth, textHeight)
            } else {
                RectF(0f, 0f, 0f, 0f)
            }

        matrixRect.inset(-5.0f, -5.0f)
        val borderRect = matrixRect
        val points = floatArrayOf(
            borderRect.left, borderRect.top,
            borderRect.right, borderRect.top,
            borderRect.right, borderRect.bottom,
            borderRect.left, borderRect.bottom
        )
        val tempMatrix = Matrix().apply {
            set(if (isSelectionActive()) selectedObjMatrix else textMatrix)
            postConcat(viewMatrix)
        }
        tempMatrix.mapPoints(points)
        return points
    }

    /**
     * Merges the overlay into the current layer and reports every changed pixel as one edit. It
     * diffs full-canvas pixel copies taken before and after, so drawingViewBitmap and the overlay
     * are expected to be at least canvasWidth x canvasHeight. Listeners are called even when no
     * pixel changed, with an empty action list.
     */
    fun commitDrawing() {
        if (isCurrentLayerOpaque()) {
            showToast(2131952131)
            return
        }
        val originalBitmap = overlayBitmap
        if (originalBitmap != null) {
            val originalPixels = IntArray(canvasWidth * canvasHeight)
            drawingViewBitmap.getPixels(originalPixels, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight)

            val modifiedPixels = IntArray(canvasWidth * canvasHeight)
            val resultCanvas = Canvas(drawingViewBitmap)
            brushTool?.let { brush ->
                if (brush.isEraser && drawPixelMode) {
                    drawingViewBitmap.eraseColor(Color.TRANSPARENT)
                }
            }
            resultCanvas.drawBitmap(originalBitmap, 0f, 0f, null)
            drawingViewBitmap.getPixels(
                modifiedPixels,
                0,
                canvasWidth,
                0,
                0,
                canvasWidth,
                canvasHeight
            )
            val actions = ArrayList<BitmapActionData>()
            val editAction = LayerEditAction(currentLayerId, actions)
            // Changes are listed column by column, x outermost, each with its old and new color.
            for (x in 0 until canvasWidth) {
                for (y in 0 until canvasHeight) {
                    val index = (canvasWidth * y) + x
                    val originalColor = originalPixels[index]
                    val modifiedColor = modifiedPixels[index]
                    if (originalColor != modifiedColor) {
                        actions.add(
                            BitmapActionData(
                                Coordinate(x, y),
                                originalColor,
                                modifiedColor
                            )
                        )
                    }
                }
            }
            layerListeners.forEach { listener ->
                listener.onLayerBitmapChanged(currentLayerId, drawingViewBitmap, editAction)
            }
        }
    }

    /**
     * Replaces both layers with targetId at the lower layer's old index. upperLayerId's pixels are
     * drawn after lowerLayerId's, so they win where both are opaque. Does nothing unless both ids
     * are in the list.
     */
    fun mergeLayers(targetId: Int, lowerLayerId: Int, upperLayerId: Int) {
        val lowerLayer = Layer(lowerLayerId)
        val upperLayer = Layer(upperLayerId)
        val lowerIndex = layerList.indexOf(lowerLayer)
        val upperIndex = layerList.indexOf(upperLayer)

        if (lowerIndex < 0 || upperIndex < 0) return

        // The merge always gets a new bitmap; the bitmaps of the two merged layers stay in
        // layerBitmaps.
        val mergedBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val bitmaps = layerBitmaps
        val lowerBitmap = bitmaps[lowerLayerId]
        val upperBitmap = bitmaps[upperLayerId]
        val canvas = Canvas(mergedBitmap)

        if (lowerBitmap != null) canvas.drawBitmap(lowerBitmap, 0f, 0f, null)
        if (upperBitmap != null) canvas.drawBitmap(upperBitmap, 0f, 0f, null)

        val currentId = currentLayerId
        val mergedLayer = Layer(targetId)
        bitmaps[targetId] = mergedBitmap
        // Inserting at the lower index and then removing both originals by equality leaves the
        // merge in the lower's place: merging B and C in [A, B, C, D] goes [A, M, B, C, D] then
        // [A, M, D].
        layerList.add(lowerIndex, mergedLayer)
        layerList.remove(lowerLayer)
        layerList.remove(upperLayer)

        layerListeners.forEach { it.onLayerBitmapChanged(targetId, mergedBitmap, null) }
        // Selection moves to the merged layer only if one of the merged layers was current.
        if (currentId != lowerLayerId && currentId != upperLayerId) {
            layerListeners.forEach { it.onLayersChanged(layerList) }
        } else {
            setCurrentLayer(targetId)
        }

        invalidate()
    }

    /**
     * Flattens every listed layer that has a bitmap, in list order, into a new canvas-sized
     * bitmap, over white when _bgFlag is true and over transparent otherwise.
     */
    fun renderComposite(_bgFlag: Boolean): Bitmap {
        val flattenedBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val compositeCanvas = Canvas(flattenedBitmap)
        if (_bgFlag) {
            compositeCanvas.drawColor(Color.WHITE)
        }
        layerList.forEach { layer ->
            layerBitmaps[layer.id]?.let { layerBitmap ->
                drawBoundedBitmap(layerBitmap, compositeCanvas)
            }
        }

        return flattenedBitmap
    }

    fun getLayerBitmapMap(): Map<Int, Bitmap> {
        // Returns the live map, not a copy.
        return layerBitmaps
    }

    /**
     * One more than the largest id in the bitmap map, or 1 when the map is empty: keys {0, 3, 5}
     * give 6. Removed layers keep their bitmaps, so their ids are not handed out again.
     */
    fun getNewLayerId(): Int {
        return layerBitmaps.keys.fold(0) { acc, layerId -> Math.max(acc, layerId) } + 1
    }

    fun getPath(): Path {
        // The preview path object itself, rebuilt only by the line and curve branches of
        // drawShapePreview.
        return shapePath
    }

    fun setBrushTool(brushConfig: Brush) {
        brushTool = brushConfig
    }

    /**
     * Brushes pick up the color at the next stroke; text and an active shape preview are updated
     * at once.
     */
    fun setCurrentColor(color: Int) {
        currentColor = color
        if (textEnabled) {
            textPaint.color = color
        }
        if (shapeEnabled) {
            if (layerCanvas != null) drawShapePreview(layerCanvas!!)
        }
        invalidate()
    }

    /**
     * The work is posted to the view's message queue, so right after this call currentLayerId
     * still reports the old layer. An id with no bitmap leaves drawingViewBitmap unchanged, and an
     * id not in the list leaves no layer selected.
     */
    fun setCurrentLayer(layerId: Int) {
        post {
            layerList.forEach { it.selected = it.id == layerId }
            layerBitmaps[layerId]?.let { drawingViewBitmap = it }
            layerListeners.forEach { it.onLayersChanged(layerList) }
            invalidate()
        }
    }

    fun setOnColorPick(onColorPick: (Int) -> Unit) {
        this.onColorPick = onColorPick
    }

    fun setOnSelectedArea(onSelectedArea: (Rect) -> Unit) {
        this.onSelectedArea = onSelectedArea
    }

    /**
     * Places a picture centred at the canvas point under the view centre, clamped to the canvas,
     * and shrinks it to fit when it is larger. A 300x200 picture on a 150x150 canvas with the view
     * centre at (75, 75) is scaled by min(0.5, 0.75) = 0.5 about (150, 100) and moved by (-75,
     * -25), so it covers x 0 to 150 and y 25 to 125. Any rectangle selection is cleared.
     */
    fun setSelectedObj(bitmap: Bitmap) {
        if (selectedObjBitmap != null && selectedObjBitmap !== bitmap) {
            selectedObjBitmap!!.recycle()
            selectedObjBitmap = null
        }

        val viewCenterX = getWidth() / 2f
        val viewCenterY = getHeight() / 2f
        val viewCenter = floatArrayOf(viewCenterX, viewCenterY)
        mapToCanvas(viewCenter)

        val centerX = Math.min(Math.max(0f, viewCenter[0]), canvasWidth.toFloat()) - bitmap.getWidth() / 2f
        val centerY = Math.min(Math.max(0f, viewCenter[1]), canvasHeight.toFloat()) - bitmap.getHeight() / 2f

        selectedObjBitmap = bitmap
        selectedObjMatrix.reset()

        if (bitmap.getWidth() > canvasWidth || bitmap.getHeight() > canvasHeight) {
            val scaleFactor = Math.min(
                canvasWidth.toFloat() / bitmap.getWidth(),
                canvasHeight.toFloat() / bitmap.getHeight()
            )
            selectedObjMatrix.preScale(
                scaleFactor,
                scaleFactor,
                bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f
            )
        }

        selectedObjMatrix.postTranslate(centerX, centerY)
        previewBitmap = null
        selectionRect = null
        selectionHandles = null
        invalidate()
    }

    fun setSelectedObjListener(selectedObjListener: Any) {
        // Stores the argument in editorHost.
        this.editorHost = selectedObjListener
    }

    fun setSelectionOpacity(opacity: Float) {
        selectedObjBitmap?.let {
            // 0.5 gives alpha 127; the value is ignored when no picture is placed.
            selectionBitmapPaint.alpha = (opacity * 255).toInt()
            invalidate()
        }
    }

    /**
     * A var shapeConfig already gets a JVM setter named setShapeConfig, so this function needs a
     * different JVM name to compile.
     */
    @JvmName("applyShapeConfig")
    fun setShapeConfig(config: ShapeConfig) {
        // Changing the shape kind drops all shape and control points; setting the same kind again
        // only restyles the current shape.
        val shapeChanged = shapeConfig?.shape != config.shape
        if (shapeChanged) {
            shapePoints.clear()
            curveControl1.clear()
            curveControl2.clear()
        }
        shapeConfig = config
        shapePaint.color = currentColor
        // scaleX is the stroke width in canvas pixels and scaleY the opacity from 0 to 1.
        shapePaint.strokeWidth = config.scaleX
        shapePaint.alpha = (config.scaleY * 255).toInt()
        if (layerCanvas != null) drawShapePreview(layerCanvas!!)
        invalidate()
    }

    fun setTextOpacity(opacity: Float) {
        textContent?.let {
            textPaint.alpha = (opacity * 255).toInt()
            invalidate()
        }
    }

    /**
     * Turns screen coordinates into canvas pixels in place: with scale 6 and offset (54, 474),
     * (114, 534) becomes (10, 10). If viewMatrix cannot be inverted, invert leaves the reset
     * identity in place and the points come back unchanged.
     */
    fun mapToCanvas(coords: FloatArray) {
        inverseMatrix.reset()
        viewMatrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(coords)
    }

    /**
     * Every flag defaults to false, so each call sets the whole mode and turns off the flags it
     * does not pass; colorPickMode is not touched. The overlay is created once at the canvas size
     * current at that time, so initCanvas must run first.
     */
    fun updateModes(
        rectSelect: Boolean = false,
        textOn: Boolean = false,
        pixelSelect: Boolean = false,
        drawPixel: Boolean = false,
        shapeOn: Boolean = false,
        selectionPend: Boolean = false
    ) {
        rectSelectMode = rectSelect
        textEnabled = textOn
        pixelSelectMode = pixelSelect
        drawPixelMode = drawPixel
        shapeEnabled = shapeOn
        selectionPending = selectionPend

        if (drawPixel || shapeOn) {
            if (overlayBitmap == null) {
                overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                layerCanvas = Canvas(overlayBitmap!!)
            } else {
                layerCanvas = Canvas(overlayBitmap!!)
            }
        }

        if (shapeOn) {
            drawShapePreview(layerCanvas!!)
        }
    }

    /**
     * At most one toast every five seconds across all messages; a message asked for inside the
     * window is dropped, not queued.
     */
    fun showToast(resId: Int) {
        val now = System.currentTimeMillis()
        if (now - lastToastTime > 5000L) {
            val toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT)
            toast.show()
            lastToastTime = System.currentTimeMillis()
        }
    }

    /**
     * Swaps the two layers' positions and keeps the selection; an id not in the list makes indexOf
     * return -1 and the swap throws.
     */
    fun swapLayers(firstId: Int, secondId: Int) {
        val firstIndex = layerList.indexOf(Layer(firstId))
        val secondIndex = layerList.indexOf(Layer(secondId))
        Collections.swap(layerList, firstIndex, secondIndex)
        layerListeners.forEach { listener -> listener.onLayersChanged(layerList) }
        invalidate()
    }

    /** Canvas size in pixels; called once before the layers are installed. */
    /**
     * Stamps the placed object (a pasted or inserted picture) or the placed text into the current
     * layer where it stands, as one undoable edit, then drops it.
     */
    fun placeSelectedObj() {
        val bmp = selectedObjBitmap
        val text = textContent
        if (bmp == null && (text == null || !textEnabled)) return
        // A locked layer keeps the object in place, so it can still be placed on another layer.
        if (isCurrentLayerOpaque()) {
            showToast(2131952131)
            return
        }
        // A fresh canvas-sized bitmap gets only the object, drawn with its own matrix and the
        // selection paint's opacity, or the text layout through textMatrix.
        val overlay = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val target = Canvas(overlay)
        if (bmp != null) {
            target.drawBitmap(bmp, selectedObjMatrix, selectionBitmapPaint)
        } else {
            target.setMatrix(textMatrix)
            textLayout?.draw(target)
        }
        // The brush overlay is set aside so that commitDrawing merges and diffs this bitmap, and
        // is put back afterwards.
        val kept = overlayBitmap
        overlayBitmap = overlay
        commitDrawing()
        overlayBitmap = kept
        overlay.recycle()
        dropSelectedObj()
    }

    /** Drops the placed object or text without drawing it. */
    fun dropSelectedObj() {
        // The bitmap is recycled, so a caller must not draw it again after a drop.
        selectedObjBitmap?.recycle()
        selectedObjBitmap = null
        textContent = null
        textLayout = null
        selectedObjMatrix.reset()
        textMatrix.reset()
        invalidate()
    }

    /** Mirrors the placed object left to right about its own centre. */
    fun flipSelectedObj() {
        val bmp = selectedObjBitmap ?: return
        // preScale flips in the picture's own pixel space before its current scale, rotation and
        // position, so it mirrors about its own centre.
        selectedObjMatrix.preScale(-1f, 1f, bmp.width / 2f, bmp.height / 2f)
        invalidate()
    }

    /**
     * Sets the canvas size in pixels and the rectangle layers are stretched into; overlays and
     * layers created later take this size.
     */
    fun initCanvas(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
        boundingRect = RectF(0.0f, 0.0f, canvasWidth.toFloat(), canvasHeight.toFloat())
    }

    /**
     * Two-finger pan (GestureDispatcher 0) and pinch zoom about the pinch centre. The zoom stays
     * between half the fit-screen zoom and 40 screen pixels per canvas pixel.
     */
    fun initGestureDetectors() {
        val panDetector = android.view.GestureDetector(context, app.drawing.GestureDispatcher(this, 0))
        multiTouchListener = TouchHandler { event -> panDetector.onTouchEvent(event) }
        // Text, select and picture tools and the eyedropper; shape points for the shape tool.
        drawListener = canvas.ObjectTouchHandler(this) { color -> onColorPick.invoke(color) }
        val shapeDetector = android.view.GestureDetector(context, app.drawing.DrawingGestureListener(this))
        selectListener = TouchHandler { event -> shapeDetector.onTouchEvent(event) }
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scale = currentScale
                // A pinch that would go past the limits is cut to them: with fit zoom 6.48, scale
                // 6 and factor 0.4, the target 2.4 is raised to 3.24 and the matrix is scaled by
                // 0.54.
                val target = min(max(scale * detector.scaleFactor, fitScreenZoomValue / 2f), 40f)
                val factor = target / scale
                viewMatrix.postScale(factor, factor, pinchCenterX, pinchCenterY)
                invalidate()
                return true
            }
        })
    }

    /**
     * Installs loaded layers: ids in draw order (first lowest) with their bitmaps, selecting
     * selectedId (or the top layer when that id is not among them).
     */
    fun setLayers(ids: IntArray, bitmaps: Map<Int, Bitmap>, selectedId: Int) {
        layerBitmaps.clear()
        layerBitmaps.putAll(bitmaps)
        layerList.clear()
        ids.forEach { layerList.add(Layer(it)) }
        // An empty ids array makes last() throw.
        val current = if (ids.contains(selectedId)) selectedId else ids.last()
        layerList.forEach { it.selected = it.id == current }
        // If the selected id has no bitmap, drawingViewBitmap keeps its previous value, and stays
        // unset on first load, in which case onDraw skips the layers.
        layerBitmaps[current]?.let { drawingViewBitmap = it }
        if (!this::boundingRect.isInitialized) {
            boundingRect = RectF(0.0f, 0.0f, canvasWidth.toFloat(), canvasHeight.toFloat())
        }
        layerListeners.forEach { it.onLayersChanged(layerList) }
        invalidate()
    }

    companion object {
        /**
         * Equals the 0 that currentLayerId returns when no layer is selected.
         */
        const val DEFAULT_LAYER_ID = 0

        // Returns the correction that keeps the offset within the allowed range
        @JvmStatic
        fun clampOffset(offset: Float, scaledSize: Float, viewSize: Float): Float {
            // With scaledSize 1000 and viewSize 400 the range is 0 to 600, so offset 700 returns
            // -100. With viewSize 800 the range is -300 to 500, so offset -400 returns 100. An
            // offset inside the range returns 0.
            var maxOffset = scaledSize / 2
            val minOffset: Float
            if (viewSize <= maxOffset) {
                maxOffset = scaledSize - viewSize
                minOffset = 0f
            } else {
                minOffset = maxOffset - viewSize
            }
            return when {
                offset < minOffset -> -offset + minOffset
                offset > maxOffset -> -offset + maxOffset
                else -> 0f
            }
        }
    }
}
