package app.drawables

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.brush.EventDispatcher
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

/**
 * Renders a finished work as a cross-stitch time-lapse: the photo turns into its pixel pattern,
 * the empty grid appears, and the stitches are sewn colour by colour before the camera pulls back
 * to show the result with the user's avatar and name.
 *
 * The animations are suspend functions that produce frames. Each frame is handed to
 * [frameListener] as (this, frameIndex), counting from 0: the preview invalidates its view there,
 * the video export draws the frame into the encoder. [frameDelay] is the time of one frame in ms;
 * the original waits that long between frames, copies made with [copy] run as fast as the listener
 * allows.
 */
class MosaicDrawable(
    val resources: Resources,
    val pattern: Int,
    width: Int,
    height: Int,
    val cols: Int,
    val rows: Int,
    val frameDelay: Int,
    private val frameListener: (Any?, Any?) -> Any?
) : Drawable() {

    var width: Int = width
        private set
    var height: Int = height
        private set

    /** The work's own bitmap first, then the bundled samples shown around it at the end. */
    val previewBitmaps = ArrayList<Bitmap>()
    var orgBmp: Bitmap? = null
    /** The pattern, one pixel per cell (cols x rows). */
    var pixelBitmap: Bitmap? = null
    /** Stitch texture, tinted with the thread colour for every stitched cell. */
    var embroideryPattern: Bitmap? = null
    var avatarBitmap: Bitmap? = null
    var userName: String? = null

    var pixels: IntArray? = null
    /** Palette index of every colour, dark to light. */
    val indexByColor = HashMap<Int, Int>()

    var ready = false
    /** Set while the preview is being replaced or exported; running animations stop at their next frame. */
    @Volatile
    var cancelled = false

    var hideOverlay = false
        set(value) { field = value; cacheDirty = true }
    var drawAll = true
        set(value) { field = value; cacheDirty = true }
    var lowDetail = false
        set(value) { field = value; cacheDirty = true }
    var fitToScreen = false

    /** Frames per second; the export holds a pause of n ms as n * stepCount / 1000 frames. */
    val stepCount: Int get() = 1000 / max(1, frameDelay)

    private var realtime = true
    private var frameIndex = 0

    private var done = BooleanArray(cols * rows)
    private var order: List<Point> = emptyList()
    private var stitched = 0
    private var selected = -1

    private var tileSize = 8
    private var tileBitmap: Bitmap? = null
    private var cache: Bitmap? = null
    private var cacheCanvas: Canvas? = null
    private var cacheDirty = true

    // camera: scale relative to fitting the whole pattern, focus in pattern cells
    private var zoom = 1f
    private var focusX = cols / 2f
    private var focusY = rows / 2f

    private var orgAlpha = 255
    private var pixelAlpha = 255
    private var wallFraction = 0f
    private var bannerAlpha = 0

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val cellPaint = Paint()
    private val stitchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private val tilePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val gridPaint = Paint().apply { color = 0x22000000; strokeWidth = 1f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.LEFT }
    private val matrix = Matrix()
    private val cellRect = RectF()
    private val dstRect = RectF()

    /** Reads the pattern pixels, orders the palette dark to light and the stitches by colour, row, column. */
    fun initPixels() {
        val bmp = pixelBitmap ?: return
        val count = cols * rows
        val colors = IntArray(count)
        bmp.getPixels(colors, 0, cols, 0, 0, cols, rows)
        for (i in colors.indices) colors[i] = colors[i] or (0xFF shl 24)
        pixels = colors
        indexByColor.clear()
        colors.distinct().sortedBy { luminance(it) }.forEachIndexed { i, c -> indexByColor[c] = i }
        val comparator = EventDispatcher(this, 10)
        val points = ArrayList<Point>(count)
        for (y in 0 until rows) for (x in 0 until cols) points.add(Point(x, y))
        order = points.sortedWith { a, b -> comparator(a, b) as Int }
        done = BooleanArray(count)
        stitched = 0
    }

    /** Scales the stitch texture to one cell of the cached pattern image. */
    fun buildTileBitmap() {
        tileSize = max(4, min(32, 2048 / max(1, max(cols, rows))))
        val src = embroideryPattern
        tileBitmap?.recycle()
        tileBitmap = if (src != null) Bitmap.createScaledBitmap(src, tileSize, tileSize, true) else null
        cacheDirty = true
    }

    /** Redraws every cell into the cached pattern image from the stitched flags. */
    fun updateDone() {
        if (pixels == null) return
        val c = cacheCanvas ?: run {
            val b = Bitmap.createBitmap(cols * tileSize, rows * tileSize, Bitmap.Config.ARGB_8888)
            cache = b
            Canvas(b).also { cacheCanvas = it }
        }
        c.drawColor(Color.WHITE)
        for (y in 0 until rows) for (x in 0 until cols) drawCell(c, x, y)
        if (!lowDetail && drawAll) {
            val w = (cols * tileSize).toFloat()
            val h = (rows * tileSize).toFloat()
            for (x in 0..cols) c.drawLine(x * tileSize.toFloat(), 0f, x * tileSize.toFloat(), h, gridPaint)
            for (y in 0..rows) c.drawLine(0f, y * tileSize.toFloat(), w, y * tileSize.toFloat(), gridPaint)
        }
        cacheDirty = false
    }

    private fun drawCell(c: Canvas, x: Int, y: Int) {
        val colors = pixels ?: return
        val i = y * cols + x
        val color = colors[i]
        val t = tileSize.toFloat()
        cellRect.set(x * t, y * t, (x + 1) * t, (y + 1) * t)
        if (done[i]) {
            cellPaint.color = blend(color, Color.WHITE, 0.35f)
            c.drawRect(cellRect, cellPaint)
            val tile = tileBitmap
            if (tile != null && !tile.isRecycled) {
                tilePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                c.drawBitmap(tile, null, cellRect, tilePaint)
            } else {
                stitchPaint.color = color
                stitchPaint.strokeWidth = t * 0.22f
                val inset = t * 0.15f
                c.drawLine(cellRect.left + inset, cellRect.top + inset, cellRect.right - inset, cellRect.bottom - inset, stitchPaint)
                c.drawLine(cellRect.right - inset, cellRect.top + inset, cellRect.left + inset, cellRect.bottom - inset, stitchPaint)
            }
            return
        }
        if (!drawAll) {
            cellPaint.color = Color.WHITE
            c.drawRect(cellRect, cellPaint)
            return
        }
        // An open cell: a faded grey of its colour, darker for the selected colour.
        val grey = luminance(color).toInt()
        val light = if (!hideOverlay && indexByColor[color] == selected) 150 + grey / 5 else 215 + grey / 9
        cellPaint.color = Color.rgb(light, light, light)
        c.drawRect(cellRect, cellPaint)
    }

    /** Back to the first frame: nothing stitched, whole pattern in view, overlays on. */
    suspend fun reset2() {
        done = BooleanArray(cols * rows)
        stitched = 0
        selected = -1
        hideOverlay = false
        drawAll = true
        lowDetail = false
        fitToScreen = false
        zoom = 1f
        focusX = cols / 2f
        focusY = rows / 2f
        orgAlpha = 255
        pixelAlpha = 255
        wallFraction = 0f
        bannerAlpha = 0
        frameIndex = 0
        cacheDirty = true
        frame()
    }

    /** The photo dissolves into its pixel pattern. */
    suspend fun animateReveal() {
        if (!ready) return
        orgAlpha = 255
        pixelAlpha = 255
        animate(500) { f -> orgAlpha = ((1f - f) * 255).toInt() }
    }

    /** The pixel pattern fades out, leaving the empty numbered grid. */
    suspend fun animateStart() {
        if (!ready) return
        orgAlpha = 0
        animate(500) { f -> pixelAlpha = ((1f - f) * 255).toInt() }
    }

    /**
     * Marks the colour with palette index [index], then calls [callback]: a `() -> Unit` (the
     * preview) or a one-argument function, which gets this drawable (the export).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun animateSelect(index: Int, callback: Function<*>) {
        if (!ready) return
        selected = index
        cacheDirty = true
        animate(300) { }
        if (cancelled) return
        when (callback) {
            is Function0<*> -> callback()
            is Function1<*, *> -> (callback as (Any?) -> Any?)(this)
        }
    }

    /** Zooms in on the first stitch. */
    suspend fun animateFocus() {
        if (!ready) return
        val first = order.firstOrNull() ?: return
        moveCamera(2.5f, first.x + 0.5f, first.y + 0.5f, 600)
    }

    /** Sews every stitch in order, the camera following the needle, over about six seconds. */
    suspend fun runTutorial() {
        if (!ready) return
        val perFrame = max(1, order.size / max(1, 6 * stepCount))
        while (stitched < order.size) {
            if (cancelled) return
            val end = min(order.size, stitched + perFrame)
            val c = cacheCanvas
            for (k in stitched until end) {
                val p = order[k]
                done[p.y * cols + p.x] = true
                if (c != null && !cacheDirty) drawCell(c, p.x, p.y)
            }
            stitched = end
            if (!fitToScreen && stitched < order.size) {
                val p = order[stitched]
                focusX += (p.x + 0.5f - focusX) * 0.1f
                focusY += (p.y + 0.5f - focusY) * 0.1f
            }
            frame()
        }
    }

    /** Shows the current state for one more frame. */
    suspend fun tickFrame() {
        frame()
    }

    /** Pulls the camera back until the whole work is in view. */
    suspend fun animateFit() {
        if (!ready) return
        moveCamera(1f, cols / 2f, rows / 2f, 600)
    }

    /** The other works appear around the finished one, then the camera closes in on it with the user's name. */
    suspend fun animateZoomIn() {
        if (!ready) return
        animate(500) { f -> wallFraction = f }
        animate(800) { f ->
            wallFraction = 1f - f
            bannerAlpha = (f * 255).toInt()
        }
    }

    /** A copy with the same pictures and its own state, drawn at [w] x [h] for an export. */
    fun copy(w: Int, h: Int, listener: (Any?, Any?) -> Any?): MosaicDrawable {
        val d = MosaicDrawable(resources, pattern, w, h, cols, rows, frameDelay, listener)
        d.realtime = false
        d.previewBitmaps.addAll(previewBitmaps)
        d.orgBmp = orgBmp
        d.pixelBitmap = pixelBitmap
        d.embroideryPattern = embroideryPattern
        d.avatarBitmap = avatarBitmap
        d.userName = userName
        d.initPixels()
        d.buildTileBitmap()
        d.updateDone()
        d.orgAlpha = 255
        d.pixelAlpha = 255
        d.ready = ready
        return d
    }

    fun resize(w: Int, h: Int) {
        width = w
        height = h
        setBounds(0, 0, w, h)
    }

    /** Frees the cached images; they are built again when the drawable is drawn next. */
    fun release() {
        cacheCanvas = null
        cache?.recycle()
        cache = null
        tileBitmap?.recycle()
        tileBitmap = null
        cacheDirty = true
    }

    override fun draw(canvas: Canvas) {
        if (!ready || width <= 0 || height <= 0) return
        if (tileBitmap == null && embroideryPattern != null) buildTileBitmap()
        if (cacheDirty || cache == null) updateDone()
        val bmp = cache ?: return
        canvas.save()
        canvas.clipRect(0, 0, width, height)
        canvas.drawColor(Color.WHITE)
        val fit = min(width.toFloat() / cols, height.toFloat() / rows)
        val z = if (fitToScreen) 1f else zoom
        val fx = if (fitToScreen) cols / 2f else focusX
        val fy = if (fitToScreen) rows / 2f else focusY
        // The other works stand around the finished one on a 3 x 3 wall while wallFraction grows.
        val scale = fit * z * (1f - wallFraction * 2f / 3f)
        val cell = scale
        matrix.reset()
        matrix.postTranslate(-fx, -fy)
        matrix.postScale(cell, cell)
        matrix.postTranslate(width / 2f, height / 2f)
        dstRect.set(0f, 0f, cols.toFloat(), rows.toFloat())
        matrix.mapRect(dstRect)
        if (wallFraction > 0f) drawWall(canvas, dstRect)
        paint.alpha = 255
        paint.isFilterBitmap = true
        canvas.drawBitmap(bmp, null, dstRect, paint)
        if (pixelAlpha > 0) {
            pixelBitmap?.let {
                paint.isFilterBitmap = false
                paint.alpha = pixelAlpha
                canvas.drawBitmap(it, null, dstRect, paint)
            }
        }
        if (orgAlpha > 0) {
            orgBmp?.let {
                paint.isFilterBitmap = true
                paint.alpha = orgAlpha
                canvas.drawBitmap(it, null, dstRect, paint)
            }
        }
        paint.alpha = 255
        if (bannerAlpha > 0) drawBanner(canvas)
        canvas.restore()
    }

    private fun drawWall(canvas: Canvas, center: RectF) {
        val samples = previewBitmaps.drop(1).filter { !it.isRecycled }
        if (samples.isEmpty()) return
        val w = center.width()
        val h = center.height()
        val gap = min(w, h) * 0.08f
        paint.alpha = (wallFraction * 255).toInt()
        paint.isFilterBitmap = true
        var k = 0
        for (dy in -1..1) for (dx in -1..1) {
            if (dx == 0 && dy == 0) continue
            val s = samples[k++ % samples.size]
            val left = center.left + dx * (w + gap)
            val top = center.top + dy * (h + gap)
            // Each sample is cropped to the work's aspect ratio.
            val sr = w / h
            val srcW: Int
            val srcH: Int
            if (s.width.toFloat() / s.height > sr) {
                srcH = s.height; srcW = (s.height * sr).toInt()
            } else {
                srcW = s.width; srcH = (s.width / sr).toInt()
            }
            val sx = (s.width - srcW) / 2
            val sy = (s.height - srcH) / 2
            canvas.drawBitmap(s, Rect(sx, sy, sx + srcW, sy + srcH), RectF(left, top, left + w, top + h), paint)
        }
    }

    private fun drawBanner(canvas: Canvas) {
        val bh = height * 0.12f
        val top = height - bh
        cellPaint.color = Color.WHITE
        cellPaint.alpha = bannerAlpha * 220 / 255
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), cellPaint)
        cellPaint.alpha = 255
        val pad = bh * 0.15f
        var textLeft = pad * 2
        avatarBitmap?.takeIf { !it.isRecycled }?.let {
            val size = bh - pad * 2
            val shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val m = Matrix()
            m.setScale(size / it.width, size / it.height)
            m.postTranslate(pad * 2, top + pad)
            shader.setLocalMatrix(m)
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            p.shader = shader
            p.alpha = bannerAlpha
            canvas.drawCircle(pad * 2 + size / 2, top + pad + size / 2, size / 2, p)
            textLeft = pad * 3 + size
        }
        userName?.let {
            textPaint.textSize = bh * 0.35f
            textPaint.alpha = bannerAlpha
            val baseline = top + bh / 2 - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(it, textLeft, baseline, textPaint)
            textPaint.alpha = 255
        }
    }

    private suspend fun moveCamera(toZoom: Float, toX: Float, toY: Float, ms: Int) {
        val z0 = zoom
        val x0 = focusX
        val y0 = focusY
        animate(ms) { f ->
            val e = f * f * (3 - 2 * f)
            zoom = z0 + (toZoom - z0) * e
            focusX = x0 + (toX - x0) * e
            focusY = y0 + (toY - y0) * e
        }
    }

    /** Runs [step] with the fraction 0..1 once per frame for [ms] milliseconds. */
    private suspend fun animate(ms: Int, step: (Float) -> Unit) {
        val frames = max(1, ms * stepCount / 1000)
        for (i in 1..frames) {
            if (cancelled) return
            step(i.toFloat() / frames)
            frame()
        }
    }

    private suspend fun frame() {
        frameListener(this, frameIndex)
        frameIndex++
        invalidateSelf()
        if (realtime) delay(frameDelay.toLong())
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    private fun luminance(c: Int): Float =
        0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)

    private fun blend(c: Int, with: Int, f: Float): Int = Color.rgb(
        (Color.red(c) * (1 - f) + Color.red(with) * f).toInt(),
        (Color.green(c) * (1 - f) + Color.green(with) * f).toInt(),
        (Color.blue(c) * (1 - f) + Color.blue(with) * f).toInt()
    )
}
