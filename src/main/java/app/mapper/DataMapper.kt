/*
 * Converts image request data into another form, with the branch picked by the type code given at
 * construction. Each branch casts data without a check, so an input of the wrong class throws
 * ClassCastException. A null result means the input does not apply to that branch.
 */
package app.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import app.util.isRemote
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class DataMapper(val type: Int) {
    fun map(data: Any, options: Options): Any? {
        return when (type) {
            // ByteArray -> ByteBuffer
            0 -> ByteBuffer.wrap(data as ByteArray)
            // file Uri -> File
            1 -> {
                val uri = data as Uri
                if (!uri.isRemote() && (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE)) {
                    if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                        // A Uri with no scheme becomes a File built from the whole Uri string.
                        if (uri.scheme == "file") uri.path?.let { File(it) } else File(uri.toString())
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // HttpUrl -> String
            2 -> (data as HttpUrl).toString()
            // resource id -> android.resource Uri
            3 -> {
                val context = options.context
                val resId = (data as Number).toInt()
                try {
                    // An unknown id throws NotFoundException, which is caught below; the early
                    // return runs only if the lookup yields null.
                    context.resources.getResourceEntryName(resId) ?: return null
                    Uri.parse("android.resource://${context.packageName}/$resId")
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }
            // android.resource Uri with a resource name -> android.resource Uri with a resource id
            4 -> {
                val uri = data as Uri
                if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
                if (uri.authority.isNullOrBlank() || uri.pathSegments.size != 2) return null
                val packageName = uri.authority.orEmpty()
                // getResourcesForApplication throws NameNotFoundException when the package is not
                // installed, and nothing here catches it.
                val otherResources = options.context.packageManager.getResourcesForApplication(packageName)
                val path = uri.pathSegments
                val resId = otherResources.getIdentifier(path[1], path[0], packageName)
                check(resId != 0) { "Invalid android.resource URI: $uri" }
                Uri.parse("android.resource://$packageName/$resId")
            }
            // String -> Uri
            else -> Uri.parse(data as String)
        }
    }
}
