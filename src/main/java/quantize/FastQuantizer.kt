/*
 * quantize first flattens translucent pixels in place. buildPalette then counts the distinct
 * colours and, only when there are more than the palette size, splits them into Box slices over
 * two parallel arrays that sortRange reorders in place. The averaged colours go either to
 * mapPlain, which searches the palette once per distinct colour, or to mapDithered, which searches
 * once per pixel while carrying error in two row buffers. colors and dither are read on each call,
 * so set them before calling quantize.
 */
package quantize

import android.graphics.Bitmap

/**
 * In-process colour reduction used when the native pngnq quantizer is unavailable. The palette is
 * built by median cut over the opaque pixels; every pixel is then mapped to its nearest palette
 * colour, with Floyd-Steinberg error diffusion when [dither] is set. Transparent pixels become
 * opaque white, like the background of a printed pattern.
 */
class FastQuantizer {
    /** Palette size, at least 1. */
    var colors: Int = 256
    /**
     * When true, nearest runs for every pixel rather than once per distinct colour, which costs
     * more on large bitmaps.
     */
    var dither: Boolean = false

    /** Returns the reduced image as ARGB pixels, row-major, bitmap.width * bitmap.height long. */
    fun quantize(bitmap: Bitmap): IntArray {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // Stride is width, so pixel (x, y) lands at y * width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val a = c ushr 24
            // Each channel becomes c*a/255 + 255*(1-a/255); for example, a black channel at alpha
            // 128 gives (0 + 255*127)/255 = 127, and alpha 0 gives 255.
            if (a < 255) {
                // Blend over white.
                val r = ((c shr 16 and 0xFF) * a + 255 * (255 - a)) / 255
                val g = ((c shr 8 and 0xFF) * a + 255 * (255 - a)) / 255
                val b = ((c and 0xFF) * a + 255 * (255 - a)) / 255
                pixels[i] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        // A colors of zero or less still yields a one-colour palette.
        val palette = buildPalette(pixels, Math.max(1, colors))
        return if (dither) mapDithered(pixels, width, height, palette) else mapPlain(pixels, palette)
    }

    /**
     * A slice [from, to) of the shared colour array. Its channel bounds are computed once here;
     * sorting inside another box's range does not change them, because sorting only permutes
     * within that range.
     */
    private class Box(val colors: IntArray, val from: Int, val to: Int) {
        var rMin = 0; var rMax = 0; var gMin = 0; var gMax = 0; var bMin = 0; var bMax = 0

        init {
            // Minimums start at 255 and maximums at 0, so the first colour sets both.
            rMin = 255; gMin = 255; bMin = 255
            for (i in from until to) {
                val c = colors[i]
                val r = c shr 16 and 0xFF
                val g = c shr 8 and 0xFF
                val b = c and 0xFF
                if (r < rMin) rMin = r; if (r > rMax) rMax = r
                if (g < gMin) gMin = g; if (g > gMax) gMax = g
                if (b < bMin) bMin = b; if (b > bMax) bMax = b
            }
        }

        val size get() = to - from
        val longest get() = maxOf(rMax - rMin, gMax - gMin, bMax - bMin)

        /**
         * Weights each colour by its count; red values 10×3 and 20×1 give (30+20)/4 = 12. An
         * all-zero weight gives opaque white.
         */
        fun average(counts: IntArray): Int {
            var r = 0L; var g = 0L; var b = 0L; var n = 0L
            for (i in from until to) {
                val c = colors[i]
                val w = counts[i].toLong()
                r += (c shr 16 and 0xFF) * w
                g += (c shr 8 and 0xFF) * w
                b += (c and 0xFF) * w
                n += w
            }
            if (n == 0L) return 0xFFFFFFFF.toInt()
            return (0xFF shl 24) or ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
        }
    }

    private fun buildPalette(pixels: IntArray, maxColors: Int): IntArray {
        // Distinct colours with their counts.
        val histogram = HashMap<Int, Int>()
        for (c in pixels) histogram[c] = (histogram[c] ?: 0) + 1
        // With few enough colours the palette is exact, in HashMap order, with no averaging.
        if (histogram.size <= maxColors) return histogram.keys.toIntArray()
        val distinct = IntArray(histogram.size)
        val counts = IntArray(histogram.size)
        var k = 0
        for ((c, n) in histogram) {
            distinct[k] = c
            counts[k] = n
            k++
        }
        val boxes = ArrayList<Box>()
        boxes.add(Box(distinct, 0, distinct.size))
        // Stops at maxColors boxes, or when every box holds a single colour.
        while (boxes.size < maxColors) {
            // Split the box with the widest colour range that still holds more than one colour.
            var target: Box? = null
            for (box in boxes) {
                // Strict > keeps the earliest box on ties.
                if (box.size > 1 && (target == null || box.longest > target.longest)) target = box
            }
            if (target == null) break
            // The when matches the first channel whose span equals longest, so ties prefer red,
            // then green.
            val shift = when (target.longest) {
                target.rMax - target.rMin -> 16
                target.gMax - target.gMin -> 8
                else -> 0
            }
            // Both arrays are reordered together, so counts[i] still belongs to distinct[i].
            sortRange(distinct, counts, target.from, target.to, shift)
            // Cut at the weighted median.
            var total = 0L
            for (i in target.from until target.to) total += counts[i]
            var acc = 0L
            var cut = target.to - 1
            // The cut always lies between from+1 and to-1, so both halves are non-empty. With
            // counts 5, 1, 1 the cut falls after the first colour (10 ≥ 7); with 1, 1, 6 the loop
            // never reaches half, and the cut stays at to-1, giving [1, 1] and [6].
            for (i in target.from until target.to - 1) {
                acc += counts[i]
                if (acc * 2 >= total) {
                    cut = i + 1
                    break
                }
            }
            boxes.remove(target)
            boxes.add(Box(distinct, target.from, cut))
            boxes.add(Box(distinct, cut, target.to))
        }
        // Equal averages merge, so the palette can be shorter than the number of boxes.
        return IntArray(boxes.size) { boxes[it].average(counts) }.distinct().toIntArray()
    }

    private fun sortRange(colors: IntArray, counts: IntArray, from: Int, to: Int, shift: Int) {
        // Sorts indices by one channel, then copies both arrays through them.
        val order = (from until to).sortedBy { colors[it] shr shift and 0xFF }
        val c2 = IntArray(order.size) { colors[order[it]] }
        val n2 = IntArray(order.size) { counts[order[it]] }
        System.arraycopy(c2, 0, colors, from, c2.size)
        System.arraycopy(n2, 0, counts, from, n2.size)
    }

    private fun nearest(palette: IntArray, r: Int, g: Int, b: Int): Int {
        var best = 0
        var bestDist = Int.MAX_VALUE
        for (i in palette.indices) {
            val c = palette[i]
            val dr = (c shr 16 and 0xFF) - r
            val dg = (c shr 8 and 0xFF) - g
            val db = (c and 0xFF) - b
            // Green weighs most: from black, palette red (10,0,0) scores 300 and blue (0,0,10)
            // scores 200, so blue wins. The largest value, 585225, fits an Int.
            val d = dr * dr * 3 + dg * dg * 4 + db * db * 2
            if (d < bestDist) {
                bestDist = d
                best = i
            }
        }
        return palette[best]
    }

    private fun mapPlain(pixels: IntArray, palette: IntArray): IntArray {
        // Keyed by the full ARGB value.
        val cache = HashMap<Int, Int>()
        return IntArray(pixels.size) { i ->
            val c = pixels[i]
            cache.getOrPut(c) { nearest(palette, c shr 16 and 0xFF, c shr 8 and 0xFF, c and 0xFF) }
        }
    }

    private fun mapDithered(pixels: IntArray, width: Int, height: Int, palette: IntArray): IntArray {
        val out = IntArray(pixels.size)
        // Error carried to the current and the next row, per channel.
        var cur = Array(3) { IntArray(width + 2) }
        var next = Array(3) { IntArray(width + 2) }
        for (y in 0 until height) {
            for (x in 0 until width) {
                val i = y * width + x
                val c = pixels[i]
                // Error is stored times 16 (weights 7+3+5+1), so it is divided here and then
                // clamped.
                val r = clamp((c shr 16 and 0xFF) + cur[0][x + 1] / 16)
                val g = clamp((c shr 8 and 0xFF) + cur[1][x + 1] / 16)
                val b = clamp((c and 0xFF) + cur[2][x + 1] / 16)
                val q = nearest(palette, r, g, b)
                out[i] = q
                val err = intArrayOf(r - (q shr 16 and 0xFF), g - (q shr 8 and 0xFF), b - (q and 0xFF))
                for (ch in 0..2) {
                    val e = err[ch]
                    // Right neighbour in this row, read when x+1 is processed.
                    cur[ch][x + 2] += e * 7
                    next[ch][x] += e * 3
                    next[ch][x + 1] += e * 5
                    next[ch][x + 2] += e
                }
            }
            // Swaps the rows and clears the one that becomes next.
            val t = cur
            cur = next
            next = t
            for (ch in 0..2) next[ch].fill(0)
        }
        return out
    }

    private fun clamp(v: Int) = if (v < 0) 0 else if (v > 255) 255 else v
}
