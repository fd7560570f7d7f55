/*
 * Wraps an H.264 MediaCodec fed through inputSurface, together with an MP4 MediaMuxer. The codec
 * runs in asynchronous mode through EncoderCallback, which starts the muxer once the output format
 * is known. Until then, onEncodedBuffer parks buffers in pendingIndices and pendingInfos. After
 * the start, each buffer is written on a single-thread dispatcher and gets a constant-rate
 * timestamp from nextPtsUs. endOfStream completes when the end-of-stream buffer has been handled,
 * and close() then tears everything down.
 */
package app.export

import android.media.MediaCodec
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.ParcelFileDescriptor
import android.view.Surface
import java.io.Closeable
import java.io.File
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VideoEncoder(
    val width: Int,
    val height: Int,
    val hasAudio: Boolean,
    file: File
) : Closeable {
    /**
     * Used both as the encoder's KEY_FRAME_RATE and as the timestamp step: at 20, each written
     * frame advances nextPtsUs by 1,000,000 / 20 = 50,000 µs.
     */
    val frameRate = 20
    private val outputFd: ParcelFileDescriptor? = null
    /**
     * Timestamp for the next non-empty frame; it advances only when a frame is actually written.
     */
    var nextPtsUs = 0L
    val audioExtractor = MediaExtractor()
    val videoEncoder: MediaCodec
    val muxer: MediaMuxer
    val inputSurface: Surface
    var videoTrack = -1
    var audioTrack = -1
    /**
     * Set to true by EncoderCallback after muxer.start(), and set back to false in close. It
     * decides whether onEncodedBuffer queues a buffer or writes it.
     */
    var muxerStarted = false
    var scope: CoroutineScope? = null
    val encoderDispatcher: ExecutorCoroutineDispatcher
    /**
     * Kept in step with pendingInfos: the n-th index belongs to the n-th BufferInfo.
     */
    val pendingIndices = LinkedList<Int>()
    val pendingInfos = LinkedList<MediaCodec.BufferInfo>()
    /** Completed once the end-of-stream buffer has been written and released. */
    val endOfStream = CompletableDeferred<Unit>()

    /**
     * Either queues the buffer until the muxer starts, or launches a write of it to the video
     * track and then releases it back to the codec.
     */
    fun onEncodedBuffer(index: Int, frame: MediaCodec.BufferInfo) {
        // Buffers that arrive before the muxer has started are queued and replayed later
        if (!muxerStarted) {
            pendingIndices.add(index)
            pendingInfos.add(frame)
            return
        }
        // encoderDispatcher has a single thread, so muxer writes and nextPtsUs updates run one at
        // a time, in launch order.
        scope?.launch(encoderDispatcher) {
            val st = System.currentTimeMillis()
            val buffer = videoEncoder.getOutputBuffer(index)!!
            // Codec-config data travels in the track format given to addTrack, so it is released
            // without being written.
            if ((frame.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                videoEncoder.releaseOutputBuffer(index, false)
                return@launch
            }
            if (frame.size != 0) {
                buffer.position(frame.offset)
                buffer.limit(frame.offset + frame.size)
                // Replaces the codec's timestamp. For example, the third written frame gets 2 ×
                // 50,000 = 100,000 µs.
                frame.presentationTimeUs = nextPtsUs
                nextPtsUs += 1_000_000L / frameRate
                muxer!!.writeSampleData(videoTrack, buffer, frame)
            }
            videoEncoder!!.releaseOutputBuffer(index, false)
            // The end-of-stream buffer may be empty; it is still released before endOfStream
            // completes, and VideoExporter.record waits on that.
            if ((frame.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                endOfStream.complete(Unit)
            }
        }
    }

    init {
        MediaCodec.BufferInfo()
        // Only negative sizes are rejected; a width or height of zero passes these checks.
        if (width < 0) {
            throw IllegalArgumentException("You must set a positive width")
        }
        if (height < 0) {
            throw IllegalArgumentException("You must set a positive height")
        }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        // Surface input means frames arrive through inputSurface, which must be created after
        // configure and before start.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatSurface)
        // 2,000,000 bits per second, with a key frame every 5 seconds.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5)
        videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        // In asynchronous mode, the callback is installed before configure.
        videoEncoder.setCallback(EncoderCallback(this))
        videoEncoder.configure(
            format,
            null,
            null, MediaCodec.CONFIGURE_FLAG_ENCODE
        )
        inputSurface = videoEncoder.createInputSurface()
        videoEncoder.start()
        muxer = MediaMuxer(file.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // The Main dispatcher given here is replaced by encoderDispatcher in each launch from
        // onEncodedBuffer.
        scope = CoroutineScope(Job() + Dispatchers.Main)
        encoderDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }


    /**
     * Stops new writes first, then releases the extractor, codec, surface and muxer. Each step has
     * its own try, so a failure in one does not skip the rest.
     */
    override fun close() {
        muxerStarted = false
        scope?.cancel()
        scope = null
        encoderDispatcher.close()
        try {
            audioExtractor!!.release()
        } catch (e: Exception) {
        }
        try {
            videoEncoder.stop()
        } catch (e: Exception) {
        }
        try {
            videoEncoder.release()
        } catch (e: Exception) {
        }
        try {
            inputSurface!!.release()
        } catch (e: Exception) {
        }
        try {
            muxer!!.stop()
        } catch (e: Exception) {
        }
        try {
            muxer!!.release()
        } catch (e: Exception) {
        }
        try {
            outputFd?.close()
        } catch (e: Exception) {
        }
    }
}
