/*
 * Holds the metadata of a cached HTTP response (request and response timestamps, whether a TLS
 * handshake took place, and the headers) and moves it to and from a line-based text form. One
 * constructor reads that form from an okio source, and the other captures the same fields from an
 * OkHttp Response. writeTo emits the fields in exactly the order the reading constructor consumes
 * them: two timestamps, a TLS flag, a header count, then one "name: value" line per header.
 * Cache-Control and Content-Type are parsed from the headers only on first access.
 */
package app.cache3

import okio.BufferedSource
import okio.BufferedSink
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

internal class CacheEntry {

    private val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(headers)
    }

    private val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) {
        headers["Content-Type"]?.toMediaTypeOrNull()
    }

    private val sentRequestMillis: Long

    private val receivedResponseMillis: Long

    private val tls: Boolean

    private val headers: Headers

    internal constructor(source: BufferedSource) {
        sentRequestMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        receivedResponseMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        // Any positive number counts as TLS, although writeTo only ever writes 1 or 0.
        tls = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0
        val headersBuilder = Headers.Builder()
        // The count line says how many header lines follow, so the loop reads exactly that many
        // lines and leaves the source positioned after them.
        val numHeaders = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
        for (i in 0 until numHeaders) {
            val line = source.readUtf8LineStrict(Long.MAX_VALUE)
            // The line is split at the first colon only, so a value such as "a:b" in "Via: a:b"
            // keeps its inner colon.
            val index = line.indexOf(':')
            // A line with no colon fails with IllegalArgumentException, which aborts the whole
            // entry.
            require(index != -1) { "Unexpected header: $line" }
            headersBuilder.addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
        }
        this.headers = headersBuilder.build()
    }

    internal constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        // A non-null handshake means the response came over TLS; this becomes the 1/0 flag in
        // writeTo.
        tls = response.handshake != null
        headers = response.headers
    }

    internal fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(if (tls) 1L else 0L)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte('\n'.code)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte('\n'.code)
        }
    }
}
