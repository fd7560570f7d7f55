// Stand-in for the rest of firebase-dynamic-links-ktx the app calls (besides `dynamicLinks`, in
// DynamicLinks.kt): dynamicLink {}, androidParameters {}, socialMetaTagParameters {}, shortLinkAsync {}
// and the builder properties link / domainUriPrefix / longLink. The served firebase-dynamic-links
// (18.0.0) builds the long link locally but its builder has setters only, so the blocks get a
// small builder that keeps the values and hands them on to it. Its short-link call needs the
// Dynamic Links server, which cannot be reached here: shortLinkAsync hands back the long link
// itself as the short link.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

class DynamicLinkBuilder(val builder: DynamicLink.Builder) {
    var link: Uri? = null
        set(value) { field = value; if (value != null) builder.setLink(value) }
    var domainUriPrefix: String? = null
        set(value) { field = value; if (value != null) builder.setDomainUriPrefix(value) }
    var longLink: Uri? = null
        set(value) { field = value; if (value != null) builder.setLongLink(value) }
}

fun FirebaseDynamicLinks.dynamicLink(init: DynamicLinkBuilder.() -> Unit): DynamicLink {
    val builder = DynamicLinkBuilder(createDynamicLink())
    builder.init()
    return builder.builder.buildDynamicLink()
}

fun DynamicLinkBuilder.androidParameters(init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    val params = DynamicLink.AndroidParameters.Builder()
    params.init()
    builder.setAndroidParameters(params.build())
}

fun DynamicLinkBuilder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    val params = DynamicLink.SocialMetaTagParameters.Builder()
    params.init()
    builder.setSocialMetaTagParameters(params.build())
}

/** The long link (set directly, or built from the parameters) stands as the short link. */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    val builder = DynamicLinkBuilder(createDynamicLink())
    builder.init()
    val link = builder.longLink ?: builder.builder.buildDynamicLink().uri
    return Tasks.forResult(LocalShortLink(link))
}

private class LocalShortLink(private val link: Uri) : ShortDynamicLink {
    override fun getShortLink(): Uri = link
    override fun getPreviewLink(): Uri = link.buildUpon().appendQueryParameter("d", "1").build()
    override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
}
