package app.activity

import com.dradenex.ixvetix.activity.ShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveImageJob(private val activity: ShareActivity) {
    suspend fun run() {
        // Throws when the activity has no file.
        val sourceFile = activity.file!!

        com.facebook.appevents.g_2.s0(
            activity,
            System.currentTimeMillis().toString() + ".png",
            sourceFile
        )

        withContext(Dispatchers.Main) {
            activity.showShareToast()
        }
    }
}
