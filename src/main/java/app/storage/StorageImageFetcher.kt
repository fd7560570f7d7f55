package app.storage

import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat as r_2
import coil.decode.DataSource as g_2
import coil.decode.ImageSource
import coil.fetch.DrawableResult as c_2
import coil.fetch.FetchResult
import coil.fetch.Fetcher as f_2
import coil.fetch.SourceResult as l_2
import coil.request.Options as n_2
import kotlinx.coroutines.tasks.await
import okio.Buffer as i_2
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
    val options: n_2,
    val mode: Int
) : f_2 {

    /**
     * A storage reference always uses mode 0.
     */
    constructor(data: StorageReference, options: n_2) : this(data, options, 0)

    override suspend fun fetch(): FetchResult {
        return when (mode) {

            0 -> {
                val task = (data as StorageReference).stream
                // The download result must be a TaskSnapshot. Its stream becomes the returned
                // source, marked as network data.
                val result = task.await() as StreamDownloadTask.TaskSnapshot
                l_2(
                    ImageSource(
                        result.stream.source().buffer(), options.context
                    ),
                    null,
                    g_2.NETWORK
                )

            }
            // The bitmap is wrapped as a drawable and reported as coming from memory.
            1 -> c_2(
                BitmapDrawable(options.context.resources, data as Bitmap),
                false,
                g_2.MEMORY
            )
            2 -> {
                val byteBuffer = data as ByteBuffer
                val buffer = i_2().apply {
                    try {
                        write(byteBuffer)
                    } finally {
                        // Position is reset to 0 even if the write fails, so the same ByteBuffer
                        // can be read again later.
                        byteBuffer.position(0)
                    }
                }
                l_2(
                    ImageSource(
                        buffer,
                        options.context
                    ),
                    null,
                    g_2.MEMORY
                )
            }
            else -> {
                val source = data as Drawable
                // Vector drawables and r_2 are drawn to a bitmap at the requested options. The
                // flag passed to c_2 records that conversion. Other drawables pass through
                // unchanged.
                val isRenderable = source is VectorDrawable || source is r_2
                val drawable = if (isRenderable) {
                    val bitmap = source.toBitmap(config = options.config)
                    BitmapDrawable(options.context.resources, bitmap)
                } else {
                    source
                }
                c_2(drawable, isRenderable, g_2.MEMORY)
            }
        }
    }
}
