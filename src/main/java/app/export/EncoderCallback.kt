/*
 * Receives the asynchronous callbacks of the AVC encoder and passes each finished output buffer to
 * VideoEncoder.onEncodedBuffer. When the encoder reports its output format, it adds the video
 * track to the muxer. On API 24 and later with hasAudio, it also adds an audio track read from the
 * bg.aac asset. It then starts the muxer and replays the video buffers that were queued before the
 * start. Last, it copies every audio sample into the muxer in one blocking loop on the callback
 * thread.
 */
package app.export

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import app.db.migration.AppAccess
import java.nio.ByteBuffer

class EncoderCallback(private val encoder: VideoEncoder) : MediaCodec.Callback() {

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        Log.d("Knitting", "onInputBufferAvailable=========");
    }



    /**
     * The buffer at index stays owned by the codec until onEncodedBuffer releases it, either at
     * once or after replay.
     */
    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        encoder!!.onEncodedBuffer(index, info!!)

    }

    override fun onError(codec: MediaCodec, exception: MediaCodec.CodecException) {

    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        Log.d("Knitting", "video encoder: output format changed")
        // MediaMuxer accepts addTrack only before start, so a second format change cannot add
        // another track to an already started muxer.
        if (encoder.muxerStarted == true) {
            throw RuntimeException("format changed twice")
        }
        val newFormat = encoder.videoEncoder!!.outputFormat
        Log.d("Knitting", "videoEncoder inputSurface format changed: $newFormat")
        val hasAudio = encoder.hasAudio
        val audioExtractor = encoder.audioExtractor
        // The audio track has to be added here, before muxer.start() below. The API check matches
        // MediaExtractor.setDataSource taking an AssetFileDescriptor, which exists from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hasAudio) {
            AppAccess.context()!!.assets.openFd("bg.aac").use { audioExtractor!!.setDataSource(it) }
            audioExtractor!!.selectTrack(0)
            encoder!!.audioTrack = encoder!!.muxer!!.addTrack(audioExtractor!!.getTrackFormat(0))
            // Rewinds to the first sync sample so the copy loop below starts at the beginning of
            // the asset.
            audioExtractor!!.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        }
        encoder!!.videoTrack = encoder!!.muxer!!.addTrack(newFormat)
        encoder!!.muxer!!.start()
        encoder!!.muxerStarted = true
        // Replay the video buffers that arrived before the muxer was started
        var pos: Int
        // onEncodedBuffer fills both queues in the same order, so each poll pairs an index with
        // its info. Because muxerStarted is now true, each replayed buffer takes the write path
        // instead of being queued again.
        while (true) {
            val frame = encoder!!.pendingInfos!!.poll() ?: break
            pos = encoder!!.pendingIndices!!.poll()!!.toInt()
            encoder!!.onEncodedBuffer(pos, frame)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hasAudio) {
            val inputBuffer = ByteBuffer.allocate(256 * 1024)
            var info = MediaCodec.BufferInfo()
            var end = false
            // readSampleData returns a negative size once samples run out, which ends the loop.
            // Each sample keeps the extractor's own timestamp.
            while (!end) {
                info.offset = 100
                info.size = audioExtractor.readSampleData(inputBuffer!!, info.offset)
                if (info.size >= 0) {
                    info.presentationTimeUs = audioExtractor.getSampleTime()
                    info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME
                    encoder!!.muxer.writeSampleData(
                        encoder!!.audioTrack,
                        inputBuffer,
                        info
                    )
                    audioExtractor.advance()
                } else {
                    info.size = 0
                    end = true;
                }
            }

            Log.d("Knitting", "end=========muxAudio==========")
        }

    }
}
