package com.dradenex.ixvetix

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import kotlinx.coroutines.tasks.await
import okio.buffer
import okio.source

class StorageImageLoader(val reference: StorageReference, val options: coil.request.Options, val diskCache: coil.disk.DiskCache?) : coil.fetch.Fetcher {
    override suspend fun fetch(): FetchResult {
        // The storage path is the cache key, so each object path maps to a single cache entry.
        val cacheKey = reference.path
        val snapshot = diskCache?.openSnapshot(cacheKey)
        if (snapshot != null) {
            // The snapshot's data file is the cached image; the snapshot is closed with the source.
            val snapSource = snapshot.data
            return SourceResult(ImageSource(snapSource, diskCache!!.fileSystem, cacheKey, snapshot), "application/jpg", DataSource.DISK)
        }

        val str = reference.stream
        val result = str.await() as StreamDownloadTask.TaskSnapshot
        val os = ByteArrayOutputStream()
        result.stream.use { input -> os.use { input!!.copyTo(it) } }
        // Two independent streams: one is written to the disk cache, the other is decoded.
        var bs = os.toByteArray()
        val iptStr: InputStream = ByteArrayInputStream(bs)
        // toByteArray returns a fresh copy each call, so the two streams never share a buffer or
        // position.
        bs = os.toByteArray()
        val cacheStr: InputStream = ByteArrayInputStream(bs)

        if (diskCache != null) {
            // The disk cache hashes the key itself (SHA-256), as the snapshot lookup above does.
            val key = cacheKey
            // A null editor skips the cache write; the downloaded bytes are still decoded and
            // returned.
            val editor = diskCache.openEditor(key)
            if (editor != null) {
                val entryEditor = editor
                try {
                    diskCache.fileSystem.let { fileSystem ->
                        fileSystem.sink(entryEditor.data).buffer().use { sink -> sink.writeAll(cacheStr.source()) }
                    }
                    editor.commit()
                } catch (ex: Exception) {
                    entryEditor.abort()
                    throw ex
                }
            }
        }
        return SourceResult(ImageSource(iptStr.source().buffer(), options.context), "application/jpg", DataSource.NETWORK)
    }
}
