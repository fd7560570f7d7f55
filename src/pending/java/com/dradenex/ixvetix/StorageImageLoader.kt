package com.dradenex.ixvetix

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class StorageImageLoader(val reference: StorageReference, val options: i3.n_2, val diskCache: a3.i_2?) : c3.f_2 {
    override suspend fun a(): c3.l_2 {
        // The storage path is the cache key, so each object path maps to a single cache entry.
        val cacheKey = reference.path
        val snapshot = diskCache?.a(cacheKey)
        if (snapshot != null) {
            val cacheSnapshot = snapshot.b as a3.c_2
            // A closed snapshot throws IllegalStateException here rather than reading released
            // data.
            check(!cacheSnapshot.b) { "snapshot is closed" }
            val snapSource = cacheSnapshot.a.c[1] as ca.C_2
            return c3.l_2(Z2.p_2(snapSource, diskCache!!.a, cacheKey, snapshot), "application/jpg", Z2.g_2.DISK)
        }

        val str = reference.stream
        val result = U2.e_2.c(str) as StreamDownloadTask.TaskSnapshot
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
            val key = androidx.lifecycle.e0_2.m(cacheKey).c("SHA-256").e()
            // A null editor skips the cache write; the downloaded bytes are still decoded and
            // returned.
            val editor = diskCache.b.g(key)?.let { U2.k(it, 20) }
            if (editor != null) {
                val entryEditor = editor.b as T.P_2
                try {
                    diskCache.a?.let { fileSystem ->
                        ca.b_2.c(fileSystem.j(entryEditor.b(1))).use { sink -> sink.v(ca.b_2.m(cacheStr)) }
                    }
                    editor.g()
                } catch (ex: Exception) {
                    entryEditor.a(false)
                    throw ex
                }
            }
        }
        return c3.l_2(r5.d_2.l(ca.b_2.d(ca.b_2.m(iptStr)), options.a), "application/jpg", Z2.g_2.NETWORK)
    }
}
