// Stand-in for firebase-dynamic-links-ktx (not served; firebase-dynamic-links itself is): the
// Kotlin accessor the app imports. Links are made by the served FirebaseDynamicLinks (its builder
// works locally); reading the link an app was opened with needs the Dynamic Links server, which
// cannot be reached here, so getDynamicLink reads it from the opening intent's address itself:
// the deep link is the long link's `link` parameter (or the address itself when it has none).
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = LocalDynamicLinks

object LocalDynamicLinks : FirebaseDynamicLinks() {
    override fun createDynamicLink(): DynamicLink.Builder = FirebaseDynamicLinks.getInstance().createDynamicLink()

    /** No address (an ordinary launch) gives a null link, as the served library does. */
    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = resolve(intent.data)

    override fun getDynamicLink(link: Uri): Task<PendingDynamicLinkData?> = resolve(link)

    private fun resolve(link: Uri?): Task<PendingDynamicLinkData?> {
        if (link == null) return Tasks.forResult(null)
        val deepLink = if (link.isHierarchical) link.getQueryParameter("link") ?: link.toString() else link.toString()
        return Tasks.forResult(LocalPendingLink(deepLink))
    }
}

private class LocalPendingLink(deepLink: String) : PendingDynamicLinkData(deepLink, 0, System.currentTimeMillis(), null)
