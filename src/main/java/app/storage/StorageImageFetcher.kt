/*
 * Turns one of four kinds of image data into a Coil fetch result, with the kind chosen by the
 * caller through mode. Storage references are downloaded as a stream and passed on for decoding,
 * and byte buffers are copied into an Okio buffer. Bitmaps and non-vector drawables come back as
 * drawables directly, while vector drawables are first drawn to a bitmap.
 */
package app.storage

import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import kotlinx.coroutines.tasks.await
import okio.Buffer
import okio.buffer
import okio.source
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.nio.ByteBuffer

// mode selects the kind of data: 0 storage reference, 1 bitmap, 2 byte buffer, otherwise drawable
class StorageImageFetcher(
    val data: Any?,
    val options: Options,
    val mode: Int
) : Fetcher {

    constructor(data: StorageReference, options: Options) : this(data, options, 0)

    /**
     * A data value that does not match mode throws ClassCastException before any work is done.
     */
    override suspend fun fetch(): FetchResult {
        return when (mode) {

            0 -> {
                val task = (data as StorageReference).stream
                // await suspends until the download task ends and rethrows its failure, so a
                // failed download fails the fetch.
                val result = task.await() as StreamDownloadTask.TaskSnapshot
                SourceResult(
                    ImageSource(
                        result.stream.source().buffer(), options.context
                    ),
                    null,
                    DataSource.NETWORK
                )

            }
            // false tells Coil the bitmap was not sampled down.
            1 -> DrawableResult(
                BitmapDrawable(options.context.resources, data as Bitmap),
                false,
                DataSource.MEMORY
            )
            2 -> {
                val byteBuffer = data as ByteBuffer
                val buffer = Buffer().apply {
                    try {
                        // write copies the remaining bytes and moves the position to the limit;
                        // the finally block then sets it to 0, even if the copy throws, so a later
                        // fetch of the same buffer reads it again.
                        write(byteBuffer)
                    } finally {
                        byteBuffer.position(0)
                    }
                }
                SourceResult(
                    ImageSource(
                        buffer,
                        options.context
                    ),
                    null,
                    DataSource.MEMORY
                )
            }
            else -> {
                val source = data as Drawable
                // Vector drawables and VectorDrawableCompat are drawn to a bitmap at the requested options. The
                // flag passed to DrawableResult records that conversion. Other drawables pass through
                // unchanged.
                val isRenderable = source is VectorDrawable || source is VectorDrawableCompat
                val drawable = if (isRenderable) {
                    val bitmap = source.toBitmap(config = options.config)
                    BitmapDrawable(options.context.resources, bitmap)
                } else {
                    source
                }
                DrawableResult(drawable, isRenderable, DataSource.MEMORY)
            }
        }
    }
}
