package app.util

import android.net.Uri

/** True for a Uri fetched over the network (http or https). */
fun Uri.isRemote(): Boolean = scheme == "http" || scheme == "https"
