/*
 * Reads the bitmap's pixels in row-major order and, when enabled, repeatedly splits a list of
 * pixel indices at its median along the channel with the widest range. Splitting stops at radius
 * lists, or when no list can be split. Each list's pixels are then painted with its mean red,
 * green and blue at full alpha.
 */
package app.image

import android.graphics.Bitmap

/**
 * Flattens a picture into a pattern of at most [radius] thread colours (median cut): every pixel
 * takes the mean colour of its box. With [enabled] off the pixels come back unchanged.
 */
class BitmapSmoother {
    /**
     * With radius 1 or less there is no split, and every pixel takes the picture's mean colour.
     */
    var radius: Int = 32
    var enabled: Boolean = false

    fun smooth(bitmap: Bitmap): IntArray {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        if (!enabled || pixels.isEmpty()) return pixels
        val boxes = ArrayList<MutableList<Int>>()
        boxes.add(pixels.indices.toMutableList())
        while (boxes.size < radius) {
            // split the box whose widest channel spans the most
            var best = -1
            var bestRange = 0
            var bestShift = 0
            for ((b, box) in boxes.withIndex()) {
                if (box.size < 2) continue
                for (shift in intArrayOf(16, 8, 0)) {
                    var lo = 255
                    var hi = 0
                    for (i in box) {
                        val c = (pixels[i] shr shift) and 0xFF
                        if (c < lo) lo = c
                        if (c > hi) hi = c
                    }
                    // A strictly greater range is needed, so a box whose channels are all flat is
                    // never picked. When every box is flat, best stays -1 and splitting stops.
                    if (hi - lo > bestRange) {
                        bestRange = hi - lo
                        best = b
                        bestShift = shift
                    }
                }
            }
            if (best < 0) break
            val box = boxes[best]
            box.sortBy { (pixels[it] shr bestShift) and 0xFF }
            // The box is halved by index: for example, a box of 5 sorted pixels becomes boxes of 2
            // and 3.
            boxes[best] = box.subList(0, box.size / 2).toMutableList()
            boxes.add(box.subList(box.size / 2, box.size).toMutableList())
        }
        val out = IntArray(pixels.size)
        for (box in boxes) {
            if (box.isEmpty()) continue
            var r = 0L
            var g = 0L
            var b = 0L
            for (i in box) {
                r += (pixels[i] shr 16) and 0xFF
                g += (pixels[i] shr 8) and 0xFF
                b += pixels[i] and 0xFF
            }
            val n = box.size
            // The means are truncated, and the source alpha is dropped.
            val color = (0xFF shl 24) or ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
            for (i in box) out[i] = color
        }
        return out
    }
}
